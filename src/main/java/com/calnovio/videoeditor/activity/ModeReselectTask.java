/*
 * Calls handleAddSticker, which reopens the sticker or GIF picker in its last mode, or mode 1 if
 * none was set.
 */
package com.calnovio.videoeditor.activity;

/**
 * The sticker tab tapped again: adds a sticker.
 */
class ModeReselectTask implements Runnable {
    final ModeClickListener owner;

    ModeReselectTask(ModeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.handleAddSticker();
    }
}
