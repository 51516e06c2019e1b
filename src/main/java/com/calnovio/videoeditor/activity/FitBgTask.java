/*
 * Runnable posted by FitBgClickListener that switches the editor's bottom panel to the FitBg type.
 */
package com.calnovio.videoeditor.activity;

class FitBgTask implements Runnable {
    final FitBgClickListener owner;

    FitBgTask(FitBgClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.editor.switchBottomPanel(VideoEditorActivity.BottomType.FitBg);
    }
}
