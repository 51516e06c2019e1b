/*
 * Runs when the effect button is chosen. It hides the bottom images, creates the effect manager if
 * it does not exist yet, and chooses the bottom panel from the number of effects.
 */
package com.calnovio.videoeffect.activity;

import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;

class ApplyEffectOrEditRunnable implements Runnable
{
    final ViewSelectClickListener listener;
    
    @Override
    public void run() {
        this.listener.activity.hideBottomImages();
        // Created lazily so the count check below never sees null.
        if (this.listener.activity.specialEffectManager == null) {
            this.listener.activity.specialEffectManager = new SpecialEffectManager();
        }
        // With one or more effects the edit panel opens; with none, for example right after
        // creating the manager, the effect list opens instead.
        if (this.listener.activity.specialEffectManager.getEffectCount() > 0) {
            this.listener.activity.switchBottomPanel(VideoEffectActivity.BottomType.Effect_Edit);
        }
        else {
            this.listener.activity.switchBottomPanel(VideoEffectActivity.BottomType.Effect);
        }
    }
    
    ApplyEffectOrEditRunnable(final ViewSelectClickListener listener) {
        this.listener = listener;
    }
}
