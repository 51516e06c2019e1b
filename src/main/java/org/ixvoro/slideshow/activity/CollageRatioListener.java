/*
 * Turns ratio slider changes into the collage activity's scale, and closes its panels on cancel.
 */
package org.ixvoro.slideshow.activity;

import com.zenritec.collage.widget.collage.ViewTemplateRatio;

class CollageRatioListener implements ViewTemplateRatio.OnRatioChangeListener {

    final CollageActivityNew activity;

    CollageRatioListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onRatioChanged(int progress, int max, int baseProgress) {
        // Scale is max divided by progress in float math; for example, max 100 at progress 50
        // gives 2.0.
        activity.setScale(1.0F * (float) max / progress);
    }

    @Override
    public void onCancel() {
        activity.closeAllPanels();
    }
}
