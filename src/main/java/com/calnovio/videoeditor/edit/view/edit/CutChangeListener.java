package com.calnovio.videoeditor.edit.view.edit;

/**
 * Forwards cut-range edits for the edit view's current item.
 */
class CutChangeListener implements CutEditView.CutEditViewListener {
    final BaseEditView.CutPanelHandler owner;

    CutChangeListener(BaseEditView.CutPanelHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCutEdited(int startMs, int endMs, int durationMs) {
        if (owner.editView.listener != null) {
            owner.editView.listener.onResCutChanged(owner.editView.currentRes, startMs, endMs, durationMs);
        }
    }
}
