/*
 * Opens or closes the rotate panel on the edit view. A click while a panel exists only closes the
 * edit panels. Otherwise it pauses playback and closes other panels. Then, if something is
 * selected, it builds a RotateEditView wired to rotate, close and empty handlers, turns off
 * auto-play, and adds the panel centred in base_edit_view.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeditor.resouce.InputRes;

import java.util.List;

import com.calnovio.common.util.ToastUtils;
import org.ixvoro.sys.util.ScreenUtil;

class RotateViewClickListener implements View.OnClickListener {
    final BaseEditView editView;

    RotateViewClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        if (editView.rotateEditView != null) {
            editView.hideEditViews();
        } else {
            // Playback is paused only on the opening path, never when closing.
            if (editView.listener != null) {
                editView.listener.onVideoPause();
            }

            // hideEditViews runs before the new panel is created and assigned to rotateEditView.
            editView.hideEditViews();
            if (editView.imageListView != null) {
                List<InputRes> selectedList = editView.imageListView.getSelectList();
                if (selectedList != null && selectedList.size() > 0) {
                    // Only the first selected item is checked for null; the rotation itself later
                    // applies to the whole selection through RotateEditListener.
                    InputRes selectedRes = selectedList.get(0);
                    if (selectedRes != null) {
                        editView.rotateEditView = new RotateEditView(editView.context);
                        editView.rotateEditView.setOnRotateEditViewListener(new RotateEditListener(this));
                        editView.rotateEditView.setOnClickListener(new RotateEmptyClickListener(this));
                        editView.rotateEditView.setOnTouchListener(new RotateNoopTouchListener(this));
                        if (editView.inputOperator != null) {
                            editView.inputOperator.setAutoPlay(false);
                        }

                        View closeBtn = editView.rotateEditView.findViewById(R.id.close_btn);
                        if (closeBtn != null) {
                            closeBtn.setOnClickListener(new RotateCloseClickListener(this));
                        }

                        FrameLayout.LayoutParams editParams = (FrameLayout.LayoutParams) editView.rotateEditView.getLayoutParams();
                        if (editParams == null) {
                            editParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);
                        }

                        editParams.gravity = Gravity.CENTER;
                        // The panel is 90% of the screen width, so a 720 px screen gives 648 px.
                        editParams.width = (int) (ScreenUtil.screenWidth(editView.context) * 1f * 0.9f);
                        // The panel is added only if it is not already a child of base_edit_view.
                        if (((FrameLayout) editView.findViewById(R.id.base_edit_view)).indexOfChild(editView.rotateEditView) < 0) {
                            ((FrameLayout) editView.findViewById(R.id.base_edit_view)).addView(editView.rotateEditView, editParams);
                        }
                    }
                } else {
                    // Playback has already been paused by the time this toast shows.
                    ToastUtils.show(editView.context, "Please select one image or video, first!", Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
