/*
 * Receives the image-delete controller's finish signal, logs it and posts an
 * ImageListRefreshRunnable to the editor's main handler, so the refresh runs on that handler's
 * thread instead of inside the caller.
 */
package com.calnovio.videoeditor.activity;

import android.util.Log;

import com.calnovio.videoeditor.control.ImageDeleteController;

class ImageDeleteCallback implements ImageDeleteController.ImageDeleteListener {
    final VideoEditorActivity activity;

    ImageDeleteCallback(VideoEditorActivity editor) {
        this.activity = editor;
    }

    @Override
    public void onDeleteFinished() {
        Log.i("SlideShow", "onImageListViewItemDelete finish");
        this.activity.mainHandler.post(new ImageListRefreshRunnable(this));
    }
}
