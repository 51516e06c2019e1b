/*
 * Posted by EffectEventListener.onEffectRemoved, it removes the effect at index from the manager
 * and passes the result to the video view and the edit bar. It does nothing while the manager is
 * null.
 */
package com.calnovio.videoeffect.activity;

class ApplyEffectRunnable implements Runnable
{
    final int index;
    final EffectEventListener eventListener;
    
    @Override
    public void run() {
        if (this.eventListener.activity.specialEffectManager != null) {
            // The effect at index is removed; effects are reapplied only if there was one. The edit
            // bar gets the manager either way.
            boolean removed = this.eventListener.activity.specialEffectManager.getEffect(this.index) != null;
            // removed was taken before this call, so it reflects whether index held an effect when
            // the removal happened.
            this.eventListener.activity.specialEffectManager.removeEffect(this.index);
            if (removed && this.eventListener.activity.videoView != null) {
                this.eventListener.activity.videoView.setSpecialEffectShowManager(this.eventListener.activity.specialEffectManager);
                this.eventListener.activity.videoView.applyEffects();
            }
            // The edit bar is refreshed even when no effect was removed.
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
