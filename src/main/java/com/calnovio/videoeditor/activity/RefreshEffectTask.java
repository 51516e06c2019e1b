/*
 * Posted on a first tap of the mode-1 button; it shows the sticker or GIF panel for mode 1.
 */
package com.calnovio.videoeditor.activity;

class RefreshEffectTask implements Runnable {
    final ModeClickListener editorTask;

    RefreshEffectTask(ModeClickListener editorTask) {
        this.editorTask = editorTask;
    }

    @Override
    public void run() {
        editorTask.activity.showStickerOrGif(1);
    }
}
