/*
 * Same cell adapter as TransAdapter, under its own type for a group's transitions, with no added
 * behaviour.
 */
package org.ixvoro.slideshow.trans;

import android.content.Context;

import java.util.List;

/**
 * The transitions of one group, shown in the group's opened row of the transition bar.
 */
public class TransGroupAdapter extends TransAdapter {

    public TransGroupAdapter(Context context, List<TransRes> resList) {
        super(context, resList);
    }
}
