/*
 * Handles the close button inside the time editor. It clears timeEditVisible on the edit view
 * reached through the toggle listener and detaches the editor from the base_edit_view frame if it
 * is attached.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

class CloseClickListener implements View.OnClickListener {
    final TimeEditToggleClickListener toggleListener;

    CloseClickListener(final TimeEditToggleClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(View v) {
        if (toggleListener.editView.timeEditView != null) {
            toggleListener.editView.timeEditVisible = false;
            // The editor object is kept, not nulled, so the next toggle click re-adds this same
            // instance instead of building a new one.
            if (((FrameLayout) toggleListener.editView.findViewById(R.id.base_edit_view)).indexOfChild(toggleListener.editView.timeEditView) >= 0) {
                ((FrameLayout) toggleListener.editView.findViewById(R.id.base_edit_view)).removeView(toggleListener.editView.timeEditView);
            }
        }
    }
}
