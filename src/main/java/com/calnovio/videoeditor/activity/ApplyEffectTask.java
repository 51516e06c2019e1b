/*
 * Callback set on the clip controller by ApplyEffectRunnable; when it fires, it refreshes the
 * video player if the view still exists.
 */
package com.calnovio.videoeditor.activity;

class ApplyEffectTask implements Runnable {
    final ApplyEffectRunnable owner;

    ApplyEffectTask(ApplyEffectRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.activity.videoView != null) {
            owner.owner.activity.videoView.refreshPlayer();
        }
    }
}
