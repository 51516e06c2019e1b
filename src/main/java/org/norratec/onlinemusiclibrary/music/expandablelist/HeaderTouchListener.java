/*
 * Closes an open item when a touch on its header is released, marks the close as the user's and
 * notifies the item's listener.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class HeaderTouchListener implements View.OnTouchListener {
    final ExpandableLayoutItem item;

    HeaderTouchListener(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("Tag", "Header clicked");
        if (item.isOpened() && event.getAction() == MotionEvent.ACTION_UP) {
            Log.i("Tag", "Header clicked2");
            item.close();
            //如果是用户点击的触发，隐藏的添加按钮就不会再显示出来
            item.closeByUser = true;
            if (item.listener != null)
                item.listener.onItemTouched(item);
        }

        // Returning true for ACTION_DOWN on an open item claims the gesture so that its ACTION_UP
        // arrives here; for a closed item the touch is left to other handlers.
        return (item.isOpened() && event.getAction() == MotionEvent.ACTION_DOWN);
    }
}
