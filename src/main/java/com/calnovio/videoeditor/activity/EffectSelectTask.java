/*
 * Posted removal of one effect by index. It reads the effect, removes it from the manager, and if
 * an effect was there and the player exists, gives the manager back to the video view and
 * refreshes the player. The edit view, when present, gets the manager so its list matches.
 */
package com.calnovio.videoeditor.activity;

import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

class EffectSelectTask implements Runnable {
    final EffectProgressListener owner;
    final int index;

    EffectSelectTask(EffectProgressListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        if (owner.activity.specialEffectManager != null) {
            // The effect is read before removal so the null check below can tell whether the index
            // held one.
            SpecialEffectRes effectRes = owner.activity.specialEffectManager.getEffect(index);
            owner.activity.specialEffectManager.removeEffect(index);
            if (effectRes != null && owner.activity.videoView != null) {
                // The manager is set again before the refresh so the player redraws without the
                // removed effect.
                owner.activity.videoView.setSpecialEffectShowManager(owner.activity.specialEffectManager);
                owner.activity.videoView.refreshPlayer();
            }
            if (owner.activity.specialEffectEditView != null) {
                owner.activity.specialEffectEditView.setSpecialEffectManager(owner.activity.specialEffectManager);
            }
        }
    }
}
