/*
 * Handles a PIP item click for PIPPresenter and does nothing while no view is attached. The
 * position equal to the item count is the cell after the last item. It starts
 * PIPRemoteTaskActivity for result with request code 256 and adds the current selection's unique
 * name as "used_name" when selectedIndex is valid. A downloaded item becomes the selection and is
 * reported to the select listener. An item not yet downloaded is stored as pendingIndex and handed
 * to downloadPending, whose download callbacks update the selection later.
 */
package com.calnovio.videoeffect.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.calnovio.videoeffect.pip.PIPRes;
import com.calnovio.videoeffect.remotetask.PIPRemoteTaskActivity;

class PIPItemClickListener extends ItemActionListener.Adapter {
    PIPItemClickListener(PIPPresenter presenter, PIPPresenterBase.PIPSelectListener selectListener) {
        this.presenter = presenter;
        this.selectListener = selectListener;
    }

    final PIPPresenter presenter;
    final PIPPresenterBase.PIPSelectListener selectListener;

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        if (!presenter.isAttached()) return;

        // The position after the last item opens the remote PIP list.
        if (position == presenter.items.size()) {
            Intent intent = new Intent(presenter.getAttachedView().getContext(), PIPRemoteTaskActivity.class);
            // Bounds check, because selectedIndex is -1 until a choice is made. With no valid
            // selection, the intent goes out without the extra.
            if (presenter.selectedIndex >= 0 && presenter.selectedIndex < presenter.items.size()) {
                String name = ((PIPRes) presenter.items.get(presenter.selectedIndex)).getUniqueName();

                Log.i("result", "onItemClick: " + name);
                intent.putExtra("used_name", name);
            }
            ((Activity)presenter.getAttachedView().getContext()).startActivityForResult(intent, 256);
        } else if (position > -1 && position < presenter.items.size()) {
            if (presenter.items.get(position).isDownloaded()) {
                presenter.selectedIndex = position;
                selectListener.onPipSelected(presenter.items.get(position));
            } else {
                // The selection is not changed here. onDownloadSuccess later copies pendingIndex
                // into selectedIndex.
                presenter.pendingIndex = position;
                presenter.downloadPending();
            }
        }
    }
}
