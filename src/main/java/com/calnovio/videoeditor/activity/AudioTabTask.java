/*
 * Runnable that switches the editor's bottom panel to the Audio panel, reaching the editor through
 * the listener that created it.
 */
package com.calnovio.videoeditor.activity;

class AudioTabTask implements Runnable {
    final AudioClickListener owner;

    AudioTabTask(AudioClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        if (owner.editor.menuMode == 1) {
        }

        owner.editor.switchBottomPanel(VideoEditorActivity.BottomType.Audio);
    }
}
