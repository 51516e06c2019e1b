/*
 * Turns motion on or off for every resource selected in the owning edit view's image list when the
 * animation button is clicked. It flips the edit view's shared animationEnabled flag, shows the
 * new state on the animation image view's selected state, and copies it to each selected resource.
 * With nothing selected it only shows a toast.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeditor.resouce.InputRes;

import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageRes;

import com.calnovio.common.util.ToastUtils;

class AnimationToggleClickListener implements View.OnClickListener {
    final BaseEditView editView;

    AnimationToggleClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        // Any open edit panel is closed first, whether or not anything is selected.
        editView.hideEditViews();
        if (editView.imageListView != null) {
            List<InputRes> selectedList = editView.imageListView.getSelectList();
            if (selectedList != null && selectedList.size() > 0) {
                if (editView.animationEnabled) {
                    editView.animationEnabled = false;
                    // The selected state is the inverse of the flag: a selected button means
                    // motion is now off.
                    editView.findViewById(R.id.animation_imgView).setSelected(true);

                    // The loop treats each InputRes as a VideoImageRes, so the selection list's
                    // elements must be of that type.
                    for (VideoImageRes res : selectedList) {
                        res.setMotionEnabled(false);
                    }
                } else {
                    editView.animationEnabled = true;
                    editView.findViewById(R.id.animation_imgView).setSelected(false);

                    for (VideoImageRes res : selectedList) {
                        res.setMotionEnabled(true);
                    }
                }
            } else {
                ToastUtils.show(editView.context, "Please select the image or video first!", Toast.LENGTH_SHORT);
            }
        }
    }
}
