/*
 * Posted by CutClickListener; it selects the Cut bottom panel on the editor.
 */
package com.calnovio.videoeditor.activity;

class CutPanelTask implements Runnable {
    final CutClickListener owner;

    CutPanelTask(CutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.onTypeSelect(VideoEditorActivity.BottomType.Cut);
    }

}
