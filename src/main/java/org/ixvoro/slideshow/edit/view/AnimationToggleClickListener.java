/*
 * Toggles motion on all images in the edit view's list. It first detaches any open time editor,
 * then flips the shared animationOn flag, sets the animation button's selected state and shows a
 * short toast.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.utils.VideoImageRes;
import com.calnovio.common.util.ToastUtils;

class AnimationToggleClickListener implements View.OnClickListener {
    final BaseEditView editView;

    AnimationToggleClickListener(final BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        if (editView.timeEditView != null) {
            if (((FrameLayout) editView.findViewById(R.id.base_edit_view)).indexOfChild(editView.timeEditView) >= 0) {
                ((FrameLayout) editView.findViewById(R.id.base_edit_view)).removeView(editView.timeEditView);
            }
        }
        editView.timeEditVisible = false;
        // With a null or empty list nothing is toggled and animationOn keeps its value; only the
        // time editor is closed.
        if ((editView.imageList != null) && (editView.imageList.size() > 0)) {
            if (editView.animationOn) {
                editView.animationOn = false;
                // The button's selected state is the inverse of animationOn: selected means motion
                // is now off.
                editView.findViewById(R.id.animation_imgView).setSelected(true);
                ToastUtils.show(editView.context, "动态效果 关闭 !!!", Toast.LENGTH_SHORT);
                // Every image gets the same flag, so the list ends up uniform whatever each image
                // held before.
                for (VideoImageRes img : editView.imageList) {
                    img.setMotionEnabled(false);
                }
            } else {
                editView.animationOn = true;
                editView.findViewById(R.id.animation_imgView).setSelected(false);
                ToastUtils.show(editView.context, "动态效果 打开 !!!", Toast.LENGTH_SHORT);
                for (VideoImageRes img : editView.imageList) {
                    img.setMotionEnabled(true);
                }
            }
        }
    }
}
