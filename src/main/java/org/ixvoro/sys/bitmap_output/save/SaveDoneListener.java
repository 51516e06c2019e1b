/*
 * Callback pair of BitmapSaver.save: the written file's path and uri, or the failure.
 */
package org.ixvoro.sys.bitmap_output.save;

import android.net.Uri;

/** Told when pictures have been written out, or why they were not. */
public interface SaveDoneListener {
    void onSaveDone(String path, Uri uri);

    void onSavingException(Exception e);
}
