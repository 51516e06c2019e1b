/*
 * Runnable posted by TabClickListener that makes the editor handle adding a sticker.
 */
package com.calnovio.videoeditor.activity;

class EditModeTask implements Runnable {
    final TabClickListener owner;

    EditModeTask(TabClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.editor.handleAddSticker();
    }
}
