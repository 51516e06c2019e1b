/*
 * Applies a tapped transition from the toolbar to the selected images by calling the host's
 * onConfirm, then refreshes the list view. Nothing happens when no image is selected.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.trans.TransAdapter;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;

class TransItemClickListener implements TransAdapter.TransItemClickListener {
    final TransEditView2 editView;

    TransItemClickListener(final TransEditView2 editView) {
        this.editView = editView;
    }

    @Override
    public void onItemClick(View v, int position, long id, TransRes data) {
        if (editView.imgListView != null) {
            List<VideoImageRes> selList = editView.imgListView.getSelectList();
            if ((selList != null) && (selList.size() > 0)) {
                TransRes transType = null;
                // The entry whose name resource is trans_random is reported as a null transType;
                // any other entry is passed as it is.
                if (data.getNameResId() != R.string.trans_random) {
                    transType = data;
                }

                if (editView.randomListener != null) {
                    editView.randomListener.onConfirm(selList, transType);
                }
                // Refresh runs even when no host listener is set.
                editView.refresh();
            }
        }
    }
}
