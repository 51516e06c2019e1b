/*
 * Runnable posted by MainEditClickListener that switches the editor's bottom panel to MainEditBtn.
 */
package com.calnovio.videoeditor.activity;

class ShowMainEditTask implements Runnable {
    final MainEditClickListener owner;

    ShowMainEditTask(MainEditClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.editor.switchBottomPanel(VideoEditorActivity.BottomType.MainEditBtn);
    }
}
