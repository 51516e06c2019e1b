/*
 * Draws page dots for a ViewPager whose pages come in groups, showing only the current group's
 * dots and redrawing when the page or the group sizes change.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under a pager whose pages come in groups: one dot a page of the group shown, the page
 * shown filled.
 */
public class CircleIndicator extends View {

    /**
     * Starts empty, so no dots are drawn until the counts are set.
     */
    private int[] group_pagerscount = new int[0];
    private ViewPager pager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGroup_pagerscount(int[] group_pagerscount) {
        this.group_pagerscount = group_pagerscount;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Each call adds one more listener to the pager it is given.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    /** {dots, the filled one} for the page shown. */
    int[] dots() {
        int page = pager == null ? 0 : pager.getCurrentItem();
        int group = 0;
        // With counts {3,4,2} and item 5, page drops to 2 in group 1, giving four dots with the
        // third filled. The last group is never passed, so an item past the total stays in it and
        // no dot is filled.
        while (group < group_pagerscount.length - 1 && page >= group_pagerscount[group]) {
            page -= group_pagerscount[group];
            group++;
        }
        return new int[]{group_pagerscount.length == 0 ? 0 : group_pagerscount[group], page};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] dots = dots();
        float radius = getHeight() / 4f;
        float step = radius * 3;
        // Radius is a quarter of the height and dots are three radii apart: height 20, width 200
        // and four dots start at (200 - 45) / 2 = 77.5.
        float x = (getWidth() - step * (dots[0] - 1)) / 2;
        for (int i = 0; i < dots[0]; i++) {
            paint.setColor(i == dots[1] ? Color.WHITE : 0x80ffffff);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
