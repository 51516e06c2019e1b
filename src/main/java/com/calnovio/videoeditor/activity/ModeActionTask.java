/*
 * Posted when the mode-2 button is tapped a second time in a row; it asks the editor to add a
 * sticker.
 */
package com.calnovio.videoeditor.activity;

class ModeActionTask implements Runnable {
    final ModeClickListenerTwo owner;

    ModeActionTask(ModeClickListenerTwo owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.handleAddSticker();
    }
}
