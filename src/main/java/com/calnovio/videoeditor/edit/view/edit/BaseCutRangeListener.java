/*
 * Relays each range change from a CutEditView to the BaseCutView's listener. It adds the clip
 * being cut, currentRes, and drops the change while no listener is set.
 */
package com.calnovio.videoeditor.edit.view.edit;


/**
 * The new range of the clip goes to the listener.
 */
class BaseCutRangeListener implements CutEditView.CutEditViewListener {
    final BaseCutView cutView;

    BaseCutRangeListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onCutEdited(int movedMs, int startMs, int endMs) {
        if (cutView.listener != null) {
            cutView.listener.onCutRangeChanged(cutView.currentRes, movedMs, startMs, endMs);
        }
    }
}
