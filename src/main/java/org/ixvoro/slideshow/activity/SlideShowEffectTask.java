/*
 * Runnable that removes the effect at a given position from the activity's effect manager, if a
 * manager exists.
 */
package org.ixvoro.slideshow.activity;

class SlideShowEffectTask implements Runnable {

    final SlideShowPlayerListener owner;
    final int position;
    SlideShowEffectTask(SlideShowPlayerListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // Checked at run time, because the manager may be null when the posted task finally
        // executes.
        if (owner.activity.specialEffectManager != null) {
            owner.activity.specialEffectManager.removeEffect(position);
        }
    }
}
