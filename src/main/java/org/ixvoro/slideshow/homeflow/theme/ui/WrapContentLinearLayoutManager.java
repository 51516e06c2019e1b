/*
 * Lays out the settings list like LinearLayoutManager, except that an IndexOutOfBoundsException
 * thrown while laying out children is caught. The stack trace is printed and that layout pass ends
 * early instead of crashing the app. The IHomeFlowThemeUi methods below have empty bodies.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import org.ixvoro.slideshow.useless.homeflow.IHomeFlowThemeUi;

public class WrapContentLinearLayoutManager extends LinearLayoutManager implements IHomeFlowThemeUi {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * This is the constructor signature RecyclerView calls when a layout manager is named in XML.
     */
    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ihfthuc() {

    }

    @Override
    public void ihftua() {

    }

    @Override
    public void ihftub() {

    }

    @Override
    public void ihfa() {

    }

    @Override
    public void ihfb() {

    }

    @Override
    public void ihfc() {

    }
}
