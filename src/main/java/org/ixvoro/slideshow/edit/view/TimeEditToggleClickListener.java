/*
 * Shows or hides the time editor over the base edit frame. The first click builds the editor once
 * and wires its duration, click, touch and close handlers; each holds this listener to reach the
 * edit view. Later clicks reuse that editor. timeEditVisible chooses the branch, so any other
 * handler that detaches the editor must also clear the flag.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.util.ScreenUtil;

class TimeEditToggleClickListener implements View.OnClickListener {
    final BaseEditView editView;

    TimeEditToggleClickListener(final BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        // A built editor that is visible means this click hides it. indexOfChild guards the
        // removal because the editor may already be detached.
        if ((editView.timeEditView != null) && (editView.timeEditVisible)) {
            editView.timeEditVisible = false;
            if (((FrameLayout) editView.findViewById(R.id.base_edit_view)).indexOfChild(editView.timeEditView) >= 0) {
                ((FrameLayout) editView.findViewById(R.id.base_edit_view)).removeView(editView.timeEditView);
            }
            return;
        }

        if (editView.timeEditView == null) {
            editView.timeEditView = new TimeEditView(editView.context);
            editView.timeEditView.setTimeEditViewChangedListener(new TimeEditSyncListener(this));
            editView.timeEditView.setOnClickListener(new TimeEditViewClickListener(this));
            editView.timeEditView.setOnTouchListener(new TimeEditViewTouchListener(this));
            View closeView = editView.timeEditView.findViewById(R.id.close_btn);
            if (closeView != null) {
                closeView.setOnClickListener(new CloseClickListener(this));
            }
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) editView.timeEditView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.CENTER;
        // Width is 90% of the screen width, so a 1080 px screen gives 972 px. Height stays as in
        // the reused params, or WRAP_CONTENT for new ones.
        lp.width = (int) (1f * ScreenUtil.getScreenWidth(editView.context) * 0.9f);
        // The editor is added only when it is not attached, since Android throws
        // IllegalStateException when a view that already has a parent is added again.
        if (((FrameLayout) editView.findViewById(R.id.base_edit_view)).indexOfChild(editView.timeEditView) < 0) {
            ((FrameLayout) editView.findViewById(R.id.base_edit_view)).addView(editView.timeEditView, lp);
        }
        // The editor opens at the first selected image's duration.
        List<VideoImageRes> selected = editView.imgListView.getSelectList();
        // Without a selection the editor keeps whatever time it showed last.
        if (selected != null && selected.size() > 0) {
            editView.timeEditView.setCurTimeMs(selected.get(0).getDuration());
        }
        editView.timeEditVisible = true;
    }
}
