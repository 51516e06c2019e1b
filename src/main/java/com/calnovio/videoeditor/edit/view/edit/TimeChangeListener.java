/*
 * Applies a duration change from the time panel to the selected resources or, with apply-all, to
 * every resource from the input operator. The change goes through the edit view's listener, and
 * the image list is then refreshed.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.util.Log;
import android.widget.Toast;

import com.calnovio.videoeditor.resouce.InputRes;

import java.util.List;

import org.ixvoro.slideshow.edit.view.TimeEditView;

import com.calnovio.common.util.ToastUtils;

class TimeChangeListener implements TimeEditView.TimeEditViewListener {
    final BaseEditView.TimePanelHandler owner;

    TimeChangeListener(BaseEditView.TimePanelHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeChanged(boolean applyAll, float timeValue) {
        if (owner.editView.listener != null && owner.editView.imageListView != null) {
            List<InputRes> resList = owner.editView.imageListView.getSelectList();
            if (applyAll) {
                // Apply-all ignores the selection entirely, so it works even with nothing
                // selected.
                resList = owner.editView.inputOperator.getAllRes();
            }
            if (resList != null) {
                // An empty list only shows a toast, and a null list is only logged; neither
                // changes any duration.
                if (resList.size() == 0) {
                    ToastUtils.show(owner.editView.context, "Please select one !", Toast.LENGTH_SHORT);
                } else {
                    owner.editView.listener.onDurationChanged(resList, timeValue);
                    // The refresh runs after the listener has applied the new durations.
                    owner.editView.imageListView.refresh();
                }
            } else {
                Log.e("SlideShow", "BaseEditView imgListView.getSelectList is null!!!");
            }
        }
    }
}
