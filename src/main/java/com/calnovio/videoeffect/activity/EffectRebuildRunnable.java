/*
 * Queued by the second effect button when a new view is selected; it hides the bottom images
 * before opening the text editor.
 */
package com.calnovio.videoeffect.activity;

class EffectRebuildRunnable implements Runnable {
    final EffectTwoClickListener owner;

    EffectRebuildRunnable(EffectTwoClickListener p) { owner = p; }

    @Override
    public void run() {
        owner.activity.hideBottomImages();
        owner.activity.openTextEditor();
    }
}
