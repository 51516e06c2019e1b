/*
 * Detaches the time editor, copies the images selected in the list view into the edit view's image
 * list, and finally clears timeEditVisible.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageRes;

/**
 * Duplicates the selected images in imageList, then tells the host that the images changed.
 */
class CopyClickListener implements View.OnClickListener {
    final BaseEditView editView;

    CopyClickListener(final BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        if (editView.timeEditView != null) {
            if (((FrameLayout) editView.findViewById(R.id.base_edit_view)).indexOfChild(editView.timeEditView) >= 0) {
                ((FrameLayout) editView.findViewById(R.id.base_edit_view)).removeView(editView.timeEditView);
            }
        }
        if ((editView.imageList != null) && (editView.imgListView != null)) {
            List<VideoImageRes> selList = editView.imgListView.getSelectList();
            if ((selList != null) && (selList.size() > 0)) {
                // A single selection is copied in place. The copy goes at the original's index, so
                // the original shifts one slot later; copying the image at index 2 puts the copy
                // at 2 and the original at 3.
                if (selList.size() == 1) {
                    VideoImageRes img = selList.get(0);
                    // The index comes from an equals-based lookup, so the copy lands next to the
                    // first entry that matches.
                    int idx = editView.imageList.indexOf(img);
                    VideoImageRes copyImage = img.copy();
                    editView.imageList.add(idx, copyImage);  // 插入在复制图片的前面
                } else {
                    // With several selections each non-null copy is appended in selection order;
                    // selecting images 1 and 4 of five gives copies at positions 5 and 6.
                    for (VideoImageRes img : selList) {
                        if (img != null) {
                            VideoImageRes copyImage = img.copy();
                            editView.imageList.add(copyImage);      // 多选的情况下全部插入到最后
                        }
                    }
                }
            }
        }

        // onImagesChanged is called even when nothing was copied.
        if (editView.listener != null) {
            editView.listener.onImagesChanged();
        }

        // Cleared last, matching the editor detached at the start of the click.
        editView.timeEditVisible = false;
    }
}
