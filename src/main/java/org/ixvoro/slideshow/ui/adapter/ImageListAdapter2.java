/*
 * Parent's grid with hasAddCell false: getCount is the list size and no "+" cell appears.
 */
package org.ixvoro.slideshow.ui.adapter;

import android.content.Context;

/**
 * The image grid of the transition panel: the same selection, without the add cell and delete
 * buttons.
 */
public class ImageListAdapter2 extends ImageListAdapter {

    public interface AdapterListener {
    }

    public ImageListAdapter2(Context context) {
        super(context);
    }

    /**
     * Overloads rather than overrides and stores nothing; delete buttons show only if the
     * inherited setListener gets a listener.
     */
    public void setListener(AdapterListener listener) {
    }

    @Override
    boolean hasAddCell() {
        return false;
    }
}
