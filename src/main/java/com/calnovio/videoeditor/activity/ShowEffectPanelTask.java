/*
 * Toolbar-posted task that always opens the effect picker, unlike EffectPanelTask, which opens the
 * editor when effects exist.
 */
package com.calnovio.videoeditor.activity;

class ShowEffectPanelTask implements Runnable {
    final ToolbarClickListener owner;

    ShowEffectPanelTask(ToolbarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.editor.onTypeSelect(VideoEditorActivity.BottomType.Effect);
    }
}
