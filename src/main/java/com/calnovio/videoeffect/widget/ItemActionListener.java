/*
 * Callbacks for RecyclerView item gestures: touch end, click and long press, each given the
 * pressed holder and, for click and long press, its adapter position. The nested Adapter
 * implements every method with an empty body, including those inherited from IVideoEffectWidget.
 * Subclasses such as the PIP listeners therefore override only the callbacks they need.
 */
package com.calnovio.videoeffect.widget;

import android.support.v7.widget.RecyclerView;

import com.calnovio.videoeffect.useless.IVideoEffectWidget;

public interface ItemActionListener extends IVideoEffectWidget {
    void onItemTouchEnd(RecyclerView.ViewHolder holder);
    void onItemClick(RecyclerView.ViewHolder holder, int position);
    void onItemLongPress(RecyclerView.ViewHolder holder, int position);

    class Adapter implements ItemActionListener {
        @Override
        public void onItemTouchEnd(RecyclerView.ViewHolder holder) {
        }

        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public void onItemLongPress(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public void ivewa() {

        }

        @Override
        public void ivewb() {

        }

        @Override
        public void ivewc() {

        }
    };
}
