/*
 * Clears the slide view's current special effect and then installs the activity's effect manager,
 * so the view picks up the newly added effect before playback restarts.
 */
package org.ixvoro.slideshow.activity;

class EffectApplyRunnable implements  Runnable {
    final SpecialEffectListener listener;

    EffectApplyRunnable(SpecialEffectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.slideView.resetSpecialEffect();
        this.listener.activity.slideView.setSpecialEffectShowManager(this.listener.activity.specialEffectManager);
    }

}
