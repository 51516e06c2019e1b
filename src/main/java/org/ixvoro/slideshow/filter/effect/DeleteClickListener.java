/*
 * Turns the tapped button's tag into a row position and hands it to the adapter's listener as
 * onDelete.
 */
package org.ixvoro.slideshow.filter.effect;

import android.view.View;

/**
 * An effect row's delete button; its tag is 1000 plus the row's position.
 */
class DeleteClickListener implements View.OnClickListener {
    final SpecialControlAdapter adapter;

    DeleteClickListener(SpecialControlAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The tag must be a numeric String: "1003" gives row 3, and any other tag throws.
            adapter.listener.onDelete(Integer.parseInt((String) v.getTag()) - 1000);
        }
    }
}
