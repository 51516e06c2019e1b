/*
 * Handles frame picks from a ViewTemplateFrame for CollageActivityNew. A pick resets the template
 * view, applies the chosen border and records its name, and closing shuts all panels.
 */
package org.ixvoro.slideshow.activity;

import com.zenritec.collage.frame.res.FrameBorderRes;
import com.zenritec.collage.widget.collage.ViewTemplateFrame;

import org.ixvoro.sys.resource.WBRes;

class CollageFrameSelectListener implements ViewTemplateFrame.OnFrameSelectListener {
    final CollageActivityNew activity;

    CollageFrameSelectListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    public void onFrameSelected(WBRes res) {
        this.activity.templateView.resetState();
        // A null pick still resets the view state but keeps the previous border and frameName.
        if (res != null) {
            this.activity.frameBorder = (FrameBorderRes) res;
            this.activity.templateView.setFrameBorder(this.activity.frameBorder);
            this.activity.frameName = "FrameUse_" + res.getName();
        }
    }

    public void onClose() {
        this.activity.closeAllPanels();
    }
}
