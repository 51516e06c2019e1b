package org.ixvoro.slideshow.videoslide.ui;

import android.support.v7.widget.RecyclerView;

/**
 * The template's photo list; the screen names only its type.
 */
abstract class SlideImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
