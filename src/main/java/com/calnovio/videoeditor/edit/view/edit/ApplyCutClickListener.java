/*
 * Duplicates the selected resources in the edit view's input list on click, then tells the edit
 * view's listener that the resource list changed. A single selection is copied and inserted at the
 * original's index. Several selections are each copied and placed near the end of the list.
 * Resources of type 3 or 4 are never duplicated.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;
import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeditor.resouce.InputRes;

import java.util.List;

class ApplyCutClickListener implements View.OnClickListener {
    final BaseEditView editView;

    ApplyCutClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        editView.hideEditViews();
        if (editView.inputOperator != null && editView.imageListView != null) {
            List<InputRes> selectedList = editView.imageListView.getSelectList();
            if (selectedList != null && selectedList.size() > 0) {
                if (selectedList.size() == 1) {
                    InputRes selectedRes = selectedList.get(0);
                    if (selectedRes.resType != 3 && selectedRes.resType != 4) {
                        int index = editView.inputOperator.indexOf(selectedRes);
                        InputRes target = selectedRes.copy();
                        // The copy never carries over the head or tail marker of its source.
                        target.isHead = false;
                        target.isTail = false;
                        editView.inputOperator.insert(target, index);
                    }
                } else {
                    // The last entry is read once, before any insertion, and it decides the
                    // placement of every copy in the loop.
                    InputRes lastRes = editView.inputOperator.getRes(editView.inputOperator.getCount() - 1);

                    for (InputRes selectedRes : selectedList) {
                        if (selectedRes != null) {
                            InputRes target = selectedRes.copy();
                            target.isHead = false;
                            target.isTail = false;

                            if (selectedRes.resType == 3 || selectedRes.resType == 4) {
                                continue;
                            }
                            // When the list ends in a tail item, copies go at count minus 2 rather
                            // than being appended. With 6 entries the first copy goes to index 4;
                            // the count then grows, so with 7 entries the next copy goes to index
                            // 5.
                            if (lastRes != null && lastRes.isTail) {
                                editView.inputOperator.insert(target, editView.inputOperator.getCount() - 2);
                            } else {
                                editView.inputOperator.append(target);
                            }
                        }
                    }
                }
            } else {
                ToastUtils.show(editView.context, "Please select one image or video, first!", Toast.LENGTH_SHORT);
            }
        }

        // The change callback fires on every click, even when nothing was selected or the operator
        // or list is null.
        if (editView.listener != null) {
            editView.listener.onResListChanged();
        }
    }
}
