/*
 * Redraws the clip strip if an edit or cut panel has ever created one; before that imageListView
 * is null and nothing happens.
 */
package com.calnovio.videoeditor.activity;

/**
 * Posted a second after the clips' transitions change to redraw the clip strip, if one exists.
 */
class TransitionRefreshTask implements Runnable {
    final VideoEditorEditListener owner;

    TransitionRefreshTask(VideoEditorEditListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.editor.imageListView != null) {
            owner.editor.imageListView.refresh();
        }
    }
}
