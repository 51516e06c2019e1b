/*
 * Carries duration changes from the time editor to the host listener. The new time applies either
 * to the selected images or to the whole image list, and then the list view redraws. Nothing
 * happens unless both a host listener and the list view exist.
 */
package org.ixvoro.slideshow.edit.view;

import android.util.Log;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageRes;
import com.calnovio.common.util.ToastUtils;

class TimeEditSyncListener implements TimeEditView.TimeEditViewListener {
    final TimeEditToggleClickListener toggleListener;

    TimeEditSyncListener(final TimeEditToggleClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onTimeChanged(boolean isAll, float time) {
        if (toggleListener.editView.listener != null) {
            if (toggleListener.editView.imgListView != null) {
                List<VideoImageRes> selectList = toggleListener.editView.imgListView.getSelectList();
                if (selectList != null) {
                    if (selectList.size() != 0) {
                        // isAll chooses the whole imageList over the selection, but a selection is
                        // still required for either choice.
                        if (!isAll) {
                            toggleListener.editView.listener.onDurationChanged(selectList, time);
                        } else {
                            toggleListener.editView.listener.onDurationChanged(toggleListener.editView.imageList, time);
                        }

                        // Redraws after reporting, so the list can show the new durations.
                        toggleListener.editView.imgListView.refreshAdapter();
                    } else {
                        // An empty selection gets a toast asking the user to select, and no
                        // duration is reported even when isAll is set.
                        ToastUtils.show(toggleListener.editView.context, "BaseEditView please select on !!!", Toast.LENGTH_SHORT);
                    }
                } else {
                    Log.e("SlideShow", "BaseEditView imgListView.getSelectList is null!!!");
                }
            }
        }
    }
}
