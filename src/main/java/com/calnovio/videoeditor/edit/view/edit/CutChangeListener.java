/*
 * Passes trim range edits from the cut editor to the edit view's listener. Each edit is tagged
 * with whatever currentRes the edit view holds at that moment, and edits are dropped when no
 * listener is set.
 */
package com.calnovio.videoeditor.edit.view.edit;

class CutChangeListener implements CutEditView.CutEditViewListener {
    final BaseEditView.CutPanelHandler owner;

    CutChangeListener(BaseEditView.CutPanelHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCutEdited(int movedMs, int startMs, int endMs) {
        if (owner.editView.listener != null) {
            owner.editView.listener.onResCutChanged(owner.editView.currentRes, movedMs, startMs, endMs);
        }
    }
}
