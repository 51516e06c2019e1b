/*
 * Runnable that switches the editor's bottom panel to the Text type when run, holding the
 * text-edit callback that created it alongside the editor.
 */
package com.calnovio.videoeditor.activity;

class ShowTextRunnableE implements Runnable {
    final VideoEditorActivity.TextEditCallback owner;
    final VideoEditorActivity activity;

    ShowTextRunnableE(VideoEditorActivity.TextEditCallback textEditCallback, VideoEditorActivity videoEditorActivity) {
        this.owner = textEditCallback;
        this.activity = videoEditorActivity;
    }

    @Override
    public void run() {
        this.activity.switchBottomPanel(VideoEditorActivity.BottomType.Text);
    }
}
