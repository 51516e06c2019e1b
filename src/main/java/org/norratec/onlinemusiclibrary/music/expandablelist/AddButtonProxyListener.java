/*
 * Forwards a click on the add button's container to the add button itself by calling performClick,
 * so both areas trigger the add button's own listener.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.view.View;

import org.norratec.onlinemusiclibrary.R;

class AddButtonProxyListener implements View.OnClickListener {
    final ExpandableLayoutItem item;

    AddButtonProxyListener(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.headerLayout.findViewById(R.id.add_btn).performClick();
    }
}
