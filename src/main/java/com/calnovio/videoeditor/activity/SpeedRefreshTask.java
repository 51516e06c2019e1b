/*
 * Refreshes the editor's clip strip, which stays null until an edit or cut panel has first been
 * shown, since only those set it.
 */
package com.calnovio.videoeditor.activity;

/**
 * Posted a second after the clips' speeds change to redraw the clip strip, if one exists.
 */
class SpeedRefreshTask implements Runnable {
    final VideoEditorEditListener owner;

    SpeedRefreshTask(VideoEditorEditListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.editor.imageListView != null) {
            owner.editor.imageListView.refresh();
        }
    }
}
