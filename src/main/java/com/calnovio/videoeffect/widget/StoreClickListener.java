/*
 * Opens PIPRemoteTaskActivity for result with request code 256. It adds the selected resource's
 * unique name as "used_name" when selectedIndex is inside items. Unlike the item-click path it
 * does not check attachment, so it needs an attached view whose context is an Activity.
 */
package com.calnovio.videoeffect.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.calnovio.videoeffect.pip.PIPRes;
import com.calnovio.videoeffect.remotetask.PIPRemoteTaskActivity;

class StoreClickListener implements View.OnClickListener {
    StoreClickListener(PIPPresenter presenter) {
        this.presenter = presenter;
    }

    final PIPPresenter presenter;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(presenter.getAttachedView().getContext(), PIPRemoteTaskActivity.class);
        if (presenter.selectedIndex >= 0 && presenter.selectedIndex < presenter.items.size()) {
            String name = ((PIPRes) presenter.items.get(presenter.selectedIndex)).getUniqueName();

            Log.i("result", "onItemClick: " + name);
            intent.putExtra("used_name", name);
        }
        ((Activity)presenter.getAttachedView().getContext()).startActivityForResult(intent, 256);
    }
}
