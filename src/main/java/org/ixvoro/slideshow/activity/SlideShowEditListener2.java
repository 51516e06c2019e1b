/*
 * Connects a BaseEditView to SlideShowActivity. Image changes mark the work unsaved and refresh
 * the image list and timeline. Cancel and confirm both leave edit mode and animate the panel out.
 * The getters and image selection go through the slide view.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import org.ixvoro.slideshow.edit.view.BaseEditView;
import org.ixvoro.slideshow.utils.VideoImageRes;

class SlideShowEditListener2 implements BaseEditView.OnEditListener {
    final SlideShowActivity activity;

    SlideShowEditListener2(SlideShowActivity activity) {
        this.activity = activity;
    }

    public void onImagesChanged() {
        // Any image change clears saved, even before the list refresh below.
        this.activity.saved = false;
        if (this.activity.imageListView != null) {
            this.activity.imageListView.refresh();
        }
        this.activity.updateTimeline();
    }

    public void onCancel() {
        this.activity.editMode = false;
        // editMode is cleared even when no panel is left to animate out.
        if (this.activity.baseEditView != null) {
            this.activity.animateEditViewOut();
        }
    }

    public void onConfirm() {
        this.activity.editMode = false;
        if (this.activity.baseEditView != null) {
            this.activity.animateEditViewOut();
        }
    }

    /**
     * Returns null when no slide view exists, so callers must handle null.
     */
    public Bitmap getCurBitmap() {
        if (this.activity.slideView != null) {
            return this.activity.slideView.getCurBitmap();
        }
        return null;
    }

    public void onDurationChanged(List<VideoImageRes> list, float duration) {
        this.activity.setSlideDuration(list, duration);
    }

    public VideoImageRes getCurImageRes() {
        if (this.activity.slideView != null) {
            return this.activity.slideView.getCurImageRes();
        }
        return null;
    }

    public void onImageSelected(VideoImageRes image) {
        if (this.activity.slideView != null) {
            // The play button is hidden before playFrom is called with the chosen image.
            this.activity.playButton.setVisibility(View.INVISIBLE);
            this.activity.slideView.playFrom(image);
        }
    }
}
