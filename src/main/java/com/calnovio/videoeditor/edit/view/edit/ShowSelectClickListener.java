/*
 * Opens the slide layout for the selected resources. After closing edit panels, and only while the
 * slide layout is INVISIBLE, it pauses playback and calls showSlideLayout if something is
 * selected; otherwise it shows a toast.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;
import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeditor.resouce.InputRes;

import java.util.List;

class ShowSelectClickListener implements View.OnClickListener {
    final BaseEditView editView;

    ShowSelectClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        editView.hideEditViews();
        // A slide layout that is VISIBLE or GONE makes the click do nothing beyond closing panels.
        if (editView.slideLayout != null && editView.slideLayout.getVisibility() == View.INVISIBLE) {
            if (editView.listener != null) {
                editView.listener.onVideoPause();
            }

            List<InputRes> selectedList = editView.imageListView.getSelectList();
            if (selectedList != null && selectedList.size() > 0) {
                editView.showSlideLayout();
            } else {
                ToastUtils.show(editView.context, "Please select one image or video, first!", Toast.LENGTH_SHORT);
            }
        }
    }
}
