/*
 * Posted on a first tap of the mode-2 button; it resets the bottom icons and then adds a text
 * sticker.
 */
package com.calnovio.videoeditor.activity;

class ModeRefreshTask implements Runnable {
    final ModeClickListenerTwo owner;

    ModeRefreshTask(ModeClickListenerTwo owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.resetBottomIcons();
        owner.activity.addTextSticker();
    }
}
