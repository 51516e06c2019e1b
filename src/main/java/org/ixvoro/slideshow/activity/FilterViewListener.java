/*
 * Handles the filter panel's outcomes for the slideshow activity. Cancel and close both leave edit
 * mode and slide the panel out if it still exists. A result applies the chosen filter to returned
 * images that belong to the slide list and marks the project unsaved. It then refreshes each
 * non-null image and posts a UI-thread task carrying the first image.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.instafilter.filter.FilterEffect;

import java.util.List;

import org.ixvoro.slideshow.filter.view.FilterView;
import org.ixvoro.slideshow.utils.VideoImageRes;

class FilterViewListener implements FilterView.FilterListener {
    final SlideShowActivity slideShowActivity;

    FilterViewListener(SlideShowActivity activity) {
        this.slideShowActivity = activity;
    }

    @Override
    public void onCancel() {
        slideShowActivity.editMode = false;
        if (slideShowActivity.filterView != null) {
            slideShowActivity.animateFilterViewOut();
        }
    }

    @Override
    public void onClose() {
        slideShowActivity.editMode = false;
        if (slideShowActivity.filterView != null) {
            slideShowActivity.animateFilterViewOut();
        }
    }

    @Override
    public void onFilterResult(List<VideoImageRes> videoImages, FilterEffect effect) {
        slideShowActivity.playButton.setVisibility(View.VISIBLE);
        // The play button is shown before this check, so it reappears even when there is nothing
        // to apply.
        if (slideShowActivity.slideList == null || videoImages == null) {
            return;
        }
        for (VideoImageRes image : videoImages) {
            if (image != null) {
                // Images not in the slide list are still refreshed, but they keep their filter and
                // do not mark the project changed.
                if (slideShowActivity.slideList.contains(image)) {
                    image.setFilter(effect);
                    slideShowActivity.saved = false;
                }
                image.refresh();
            }
        }
        if (slideShowActivity.slideView != null) {
            if (videoImages.size() > 0) {
                VideoImageRes image = videoImages.get(0);
                if (image != null) {
                    slideShowActivity.runOnUiThread(new SlideShowImageDeleteTask(this,image));
                }
            }
        }
    }
}
