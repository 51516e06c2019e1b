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
    public void onCutEdited(int startMs, int endMs, int durationMs) {
        if (cutView.listener != null) {
            cutView.listener.onCutRangeChanged(cutView.currentRes, startMs, endMs, durationMs);
        }
    }
}
