/*
 * Adds the same inset to all four sides of every item, so two neighbours end up twice the spacing
 * apart. For example, a spacing of 8 gives 16 between items and 8 at the outer edges.
 */
package org.ixvoro.slideshow.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnovio.useless.ISlideShowWidget;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration implements ISlideShowWidget {

    private int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }

    @Override
    public void issga() {

    }

    @Override
    public void issgb() {

    }

    @Override
    public void issgc() {

    }
}
