/*
 * Main-handler task run after an effect is chosen: it gives the editor's effect manager to the
 * video view, starts the clip controller with a refresh callback and restarts playback.
 */
package com.calnovio.videoeditor.activity;

class ApplyEffectRunnable implements Runnable {
    final EffectSelectListener owner;

    ApplyEffectRunnable(EffectSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.videoView != null && owner.activity.clipController != null) {
            owner.activity.videoView.setSpecialEffectShowManager(owner.activity.specialEffectManager);
            // A new ApplyEffectTask is set on each run, and it reaches the video view through this
            // runnable's owner chain.
            owner.activity.clipController.setCallback(new ApplyEffectTask(this));
            owner.activity.clipController.start();
            owner.activity.videoView.startPlayback();
        }
        // This runs even when the view or controller is null, so the panel still moves to effect
        // editing.
        owner.activity.onTypeSelect(VideoEditorActivity.BottomType.Effect_Edit);
    }
}
