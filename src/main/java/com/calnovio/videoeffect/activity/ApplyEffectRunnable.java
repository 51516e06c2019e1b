package com.calnovio.videoeffect.activity;

class ApplyEffectRunnable implements Runnable
{
    final int index;
    final EffectEventListener eventListener;
    
    @Override
    public void run() {
        // Does nothing when there is no manager.
        if (this.eventListener.activity.specialEffectManager != null) {
            // Effects are reapplied only if the index still maps to an effect. The edit bar gets
            // the manager either way.
            if (this.eventListener.activity.specialEffectManager.findEffect(this.index) != null && this.eventListener.activity.videoView != null) {
                this.eventListener.activity.videoView.setSpecialEffectShowManager(this.eventListener.activity.specialEffectManager);
                this.eventListener.activity.videoView.applyEffects();
            }
            if (this.eventListener.activity.effectEditBar != null) {
                this.eventListener.activity.effectEditBar.setSpecialEffectManager(this.eventListener.activity.specialEffectManager);
            }
        }
    }
    
    ApplyEffectRunnable(final EffectEventListener eventListener, final int index) {
        this.eventListener = eventListener;
        this.index = index;
    }
}
