/*
 * Reacts to the special effect panel on the slideshow screen: every outcome slides the panel out
 * and leaves edit mode, and a selection also records the effect and restarts playback with it.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.filter.view.SpecialEffectView;

class SpecialEffectListener implements SpecialEffectView.OnSpecialEffectListener {
    final SlideShowActivity activity;

    SpecialEffectListener(SlideShowActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onEffectSelected(int i, SpecialEffectRes specialEffectRes) {
        this.activity.editMode = false;
        // Clearing saved marks the slideshow as changed since its last save.
        this.activity.saved = false;
        // The manager is created on the first selection and then kept, so later effects are added
        // to the same one.
        if (this.activity.specialEffectManager == null) {
            this.activity.specialEffectManager = new SpecialEffectManager();
        }
        this.activity.specialEffectManager.addEffect(specialEffectRes.copy());
        this.activity.showSpecialEffectControl();
        this.activity.animateEffectViewOut();
        if (this.activity.slideView != null) {
            // Both go to the same handler: the effect is installed first and playback restarts 100
            // ms later; nothing is scheduled without a slide view.
            this.activity.mHandler.post(new EffectApplyRunnable(this));
            this.activity.mHandler.postDelayed(new EffectPlayRunnable(this), 100);
        }
        specialEffectRes.getName();

    }

    @Override
    public void onDismiss() {
        this.activity.animateEffectViewOut();
        this.activity.editMode = false;
    }

    @Override
    public void onCancel() {
        this.activity.animateEffectViewOut();
        this.activity.editMode = false;
    }
}
