/*
 * Toolbar-posted task that opens the effect area: it resets the bottom icons, creates the effect
 * manager on first use, then shows the effect editor if effects exist or the effect picker if none
 * do.
 */
package com.calnovio.videoeditor.activity;

import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;

class EffectPanelTask implements Runnable {
    final ToolbarClickListener owner;

    EffectPanelTask(ToolbarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.editor.resetBottomIcons();
        // Lazy creation means getEffectCount below never runs on a null manager.
        if (owner.editor.specialEffectManager == null) {
            owner.editor.specialEffectManager = new SpecialEffectManager();
        }
        if (owner.editor.specialEffectManager.getEffectCount() > 0) {
            owner.editor.onTypeSelect(VideoEditorActivity.BottomType.Effect_Edit);
        } else {
            owner.editor.onTypeSelect(VideoEditorActivity.BottomType.Effect);
        }
    }
}
