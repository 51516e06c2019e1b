/*
 * Runnable that switches the editor's bottom panel to the Text type when run, holding the text-add
 * callback that created it alongside the editor.
 */
package com.calnovio.videoeditor.activity;

class ShowTextRunnableD implements Runnable {
    final VideoEditorActivity.TextAddCallback owner;
    final VideoEditorActivity activity;

    ShowTextRunnableD(VideoEditorActivity.TextAddCallback textAddCallback, VideoEditorActivity videoEditorActivity) {
        this.owner = textAddCallback;
        this.activity = videoEditorActivity;
    }

    @Override
    public void run() {
        this.activity.switchBottomPanel(VideoEditorActivity.BottomType.Text);
    }
}
