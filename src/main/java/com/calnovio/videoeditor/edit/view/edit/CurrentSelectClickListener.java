/*
 * On click, hides the preview image and reports the resource being edited to the edit view's
 * listener. It prefers the listener's getEditingRes. When that is null it falls back to the last
 * item selected in the image list, stores the choice in the edit view's currentRes and passes it
 * to onResSelected.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;

import com.calnovio.videoeditor.resouce.InputRes;

import java.util.List;

class CurrentSelectClickListener implements View.OnClickListener {
    final BaseEditView editView;

    CurrentSelectClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        if (editView.previewImageView != null) {
            // INVISIBLE keeps the preview's layout space, unlike GONE.
            editView.previewImageView.setVisibility(View.INVISIBLE);
            editView.previewImageView.requestLayout();
        }

        if (editView.listener != null) {
            InputRes last = null;
            editView.currentRes = editView.listener.getEditingRes();

            if (editView.currentRes == null && editView.imageListView != null) {
                List<InputRes> selectedList = editView.imageListView.getSelectList();
                if (selectedList != null && selectedList.size() > 0) {
                    last = selectedList.get(selectedList.size() - 1);
                }
            }

            if (editView.currentRes != null) {
                if (last != null && editView.currentRes != last) {
                    int index = editView.inputOperator.indexOf(editView.currentRes);
                    editView.imageListView.setCurSelect(index);
                }
            } else {
                // With no editing resource and no selection, currentRes becomes null and null is
                // passed to onResSelected.
                editView.currentRes = last;
            }

            editView.listener.onResSelected(editView.currentRes);
        }
    }
}
