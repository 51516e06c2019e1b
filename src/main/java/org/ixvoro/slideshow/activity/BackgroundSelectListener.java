/*
 * Applies a background picked in the collage background panel to the activity's template view, and
 * closes all panels when that panel is dismissed. The runtime type of the selected resource picks
 * the branch. A solid colour or a gradient first resets the template background and is then
 * applied directly. An image is copied into a new BackgroundImageRes that carries the activity as
 * context, the file name, the location type and the fit type, and is then handed to the template
 * view.
 */
package org.ixvoro.slideshow.activity;

import com.zenritec.collage.resource.background.BackgroundImageRes;
import com.zenritec.collage.resource.background.GradientRes;
import com.zenritec.collage.widget.background.CollageBackgroundView;

import org.ixvoro.sys.resource.WBColorRes;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;

class BackgroundSelectListener implements CollageBackgroundView.OnBackgroundSelectListener {
    final CollageActivityNew activity;

    BackgroundSelectListener(CollageActivityNew collageActivityNew) {
        this.activity = collageActivityNew;
    }

    @Override
    public void onBackgroundClose() {
        this.activity.closeAllPanels();
    }

    @Override
    public void onBackgroundSelected(WBRes res, int i) {
        BackgroundImageRes backgroundRes;
        // reserved() is called and backgroundPos is stored before any type check, so the position
        // is recorded even when res is none of the three handled types and nothing is applied.
        this.activity.reserved();
        this.activity.backgroundPos = i;
        if (res instanceof WBColorRes) {
            WBColorRes colorRes = (WBColorRes) res;
            // Colour and gradient both go through resetBackground first, while the image branch
            // skips it and passes the new resource straight to setBackgroundImageRes.
            this.activity.templateView.resetBackground();
            this.activity.templateView.setBackgroundColor(colorRes.getColorValue());
        } else if (res instanceof GradientRes) {
            GradientRes gradientRes = (GradientRes) res;
            this.activity.templateView.resetBackground();
            this.activity.templateView.setViewGradientBackground(gradientRes.getGradient());
        } else if (res instanceof WBImageRes) {
            WBImageRes imageRes = (WBImageRes) res;
            backgroundRes = new BackgroundImageRes();
            backgroundRes.setContext(this.activity);
            backgroundRes.setImageFileName(imageRes.getImageFileName());
            // Only ASSERT and CACHE are copied over; any other location type leaves the new
            // resource with whatever default it starts with.
            if (imageRes.getImageType() == WBRes.LocationType.ASSERT) {
                backgroundRes.setImageType(WBRes.LocationType.ASSERT);
            } else if (imageRes.getImageType() == WBRes.LocationType.CACHE) {
                backgroundRes.setImageType(WBRes.LocationType.CACHE);
            }
            // Fit type follows the same rule: only TITLE and SCALE are copied, and other values
            // keep the new resource's default.
            if (imageRes.getFitType() == WBImageRes.FitType.TITLE) {
                backgroundRes.setFitType(WBImageRes.FitType.TITLE);
            } else if (imageRes.getFitType() == WBImageRes.FitType.SCALE) {
                backgroundRes.setFitType(WBImageRes.FitType.SCALE);
            }
            this.activity.templateView.setBackgroundImageRes(1, backgroundRes);
        }
    }
}
