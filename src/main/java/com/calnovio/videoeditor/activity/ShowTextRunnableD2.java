/*
 * Runnable that, when run, puts the editor's bottom panel on the Text type; it keeps both the
 * creating text-add callback and the editor.
 */
package com.calnovio.videoeditor.activity;

class ShowTextRunnableD2 implements Runnable {
    final VideoEditorActivity.TextAddCallback owner;
    final VideoEditorActivity activity;

    ShowTextRunnableD2(VideoEditorActivity.TextAddCallback textAddCallback, VideoEditorActivity videoEditorActivity) {
        this.owner = textAddCallback;
        this.activity = videoEditorActivity;
    }

    @Override
    public void run() {
        this.activity.switchBottomPanel(VideoEditorActivity.BottomType.Text);
    }
}
