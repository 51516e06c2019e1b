/*
 * Queued by the first effect button when a new view is selected; it switches the sticker bar to
 * mode 1.
 */
package com.calnovio.videoeffect.activity;

class ApplyStateRunnable implements Runnable {
    final EffectOneClickListener owner;

    ApplyStateRunnable(EffectOneClickListener p) { owner = p; }

    @Override
    public void run() {
        owner.activity.setupStickerBarMode(1);
    }
}
