/*
 * Turns rotate-panel changes into an onRotate call on the edit view's listener. It passes the
 * rotation and flip flags for either the selected resources or, with apply-all, every resource
 * from the input operator.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.util.Log;
import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeditor.resouce.InputRes;

import java.util.List;

class RotateEditListener implements RotateEditView.RotateEditViewListener {
    final RotateViewClickListener owner;

    RotateEditListener(RotateViewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRotateChanged(boolean isApplyAll, int rotation, boolean flipH, boolean flipV) {
        if (owner.editView.listener != null && owner.editView.imageListView != null) {
            List<InputRes> resList = owner.editView.imageListView.getSelectList();
            // Apply-all replaces the selection outright, so it works even when nothing is
            // selected.
            if (isApplyAll) {
                resList = owner.editView.inputOperator.getAllRes();
            }

            if (resList != null) {
                // An empty list only shows a toast, and a null list is only logged; in both cases
                // no rotation is sent.
                if (resList.size() != 0) {
                    owner.editView.listener.onRotate(resList, rotation, flipH, flipV);
                } else {
                    ToastUtils.show(owner.editView.context, "Please select one, first!", Toast.LENGTH_SHORT);
                }
            } else {
                Log.e("SlideShow", "BaseEditView imgListView.getSelectList is null!!!");
            }
        }
    }
}
