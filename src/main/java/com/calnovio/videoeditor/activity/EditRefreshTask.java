/*
 * Runnable posted by EditRefreshClickListener that calls the editor's showCutPanel on the main
 * handler.
 */
package com.calnovio.videoeditor.activity;

class EditRefreshTask implements Runnable {
    final EditRefreshClickListener owner;

    EditRefreshTask(EditRefreshClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.editor.showCutPanel();
    }
}
