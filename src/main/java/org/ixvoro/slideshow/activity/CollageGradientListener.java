/*
 * Feeds gradient bar events into CollageActivityNew's template view. A selected or changed
 * gradient resets the view and becomes its background. A hue change sets the hue and then applies
 * it. Closing detaches the bar from the sub-function layout.
 */
package org.ixvoro.slideshow.activity;

import android.widget.RelativeLayout;

import com.zenritec.collage.resource.background.GradientRes;
import com.zenritec.collage.widget.gradient.GradientBarView;

import org.ixvoro.sys.util.ScreenUtil;
import org.ixvoro.sys.resource.WBRes;

class CollageGradientListener implements GradientBarView.OnGradientBarListener {
    final CollageActivityNew activity;

    CollageGradientListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    public void onGradientSelected(WBRes res) {
        this.activity.templateView.resetState();
        // The cast assumes the bar only passes a GradientRes; any other resource type throws
        // ClassCastException.
        this.activity.templateView.setViewGradientBackground(((GradientRes) res).getGradient());
    }

    public void onHueChanged(float f) {
        this.activity.templateView.setHueValue(f);
        this.activity.templateView.applyHue();
    }

    public void onGradientChanged(WBRes res) {
        this.activity.templateView.resetState();
        this.activity.templateView.setViewGradientBackground(((GradientRes) res).getGradient());
    }

    public void onClose() {
        // The guard makes a second close do nothing. Before the bar is removed, the layout's
        // bottom margin is reset to bottomMargin, converted from dip to pixels.
        if (this.activity.gradientBar != null) {
            ((RelativeLayout.LayoutParams) this.activity.subFunctionLayout.getLayoutParams()).bottomMargin = ScreenUtil.dip2px(this.activity, this.activity.bottomMargin);
            this.activity.subFunctionLayout.removeView(this.activity.gradientBar);
            this.activity.subFunctionLayout.removeView(this.activity.gradientBar);
            // Clearing the field makes the null check above treat the bar as closed next time.
            this.activity.gradientBar = null;
        }
    }
}
