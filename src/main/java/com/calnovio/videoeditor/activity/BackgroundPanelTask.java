/*
 * Posted task that switches the editor's bottom panel to the Background type.
 */
package com.calnovio.videoeditor.activity;

class BackgroundPanelTask implements Runnable {
    final ViewClickListener2 owner;

    BackgroundPanelTask(ViewClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.onTypeSelect(VideoEditorActivity.BottomType.Background);
    }
}
