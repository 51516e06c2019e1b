/*
 * Posted by TabClickListener; calls the editor's showStickerOrGif with the value 3.
 */
package com.calnovio.videoeditor.activity;

class SetPanelModeTask implements Runnable {
    final TabClickListener owner;

    SetPanelModeTask(TabClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.editor.showStickerOrGif(3);
    }
}
