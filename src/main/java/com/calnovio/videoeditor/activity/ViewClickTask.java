/*
 * A Runnable that, when run, switches the owning listener's editor activity to the Theme bottom
 * panel through onTypeSelect.
 */
package com.calnovio.videoeditor.activity;

/**
 * Opens the theme panel after its tab was tapped.
 */
class ViewClickTask implements Runnable {
    final ViewClickListener owner;

    ViewClickTask(ViewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.onTypeSelect(VideoEditorActivity.BottomType.Theme);
    }
}
