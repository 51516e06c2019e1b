/*
 * Reuses ImageListAdapter with the delete icon hidden, and narrows its AdapterListener to a
 * one-method error listener, so callers only hear about missing bitmaps.
 */
package com.calnovio.videoeditor.edit.view;

import android.content.Context;

import com.calnovio.videoeditor.resouce.InputRes;

/**
 * ImageListView2's adapter: ImageListAdapter's cells and selection, with no delete button.
 */
public class ImageListAdapter2 extends ImageListAdapter {

    public interface onAdapterErrorListener {
        void onBitmapMissing(InputRes res);
    }

    public ImageListAdapter2(Context context) {
        super(context);
        setDeleteIconVisible(false);
    }

    public void setListener(final onAdapterErrorListener listener) {
        // Delete clicks are swallowed because the icon is hidden; the given listener is called
        // without a null check, so it must not be null.
        setListener(new AdapterListener() {
            public void onDeleteClick(int index) {
            }

            public void onBitmapMissing(InputRes res) {
                listener.onBitmapMissing(res);
            }
        });
    }
}
