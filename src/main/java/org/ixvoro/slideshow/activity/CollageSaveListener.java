/*
 * Reacts to the end of a collage save. If a Uri comes back, it opens the picture share screen with
 * that Uri as a string extra named "uri". Both callbacks hide the progress indicator.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;

class CollageSaveListener implements SaveDoneListener {

    final CollageActivityNew collageActivity;

    CollageSaveListener(CollageActivityNew activity) {
        this.collageActivity = activity;
    }

    @Override
    public void onSaveDone(String path, android.net.Uri uri) {
        // A null Uri skips sharing but still dismisses progress.
        if (uri != null) {
            Intent fi = new Intent(collageActivity, ShareActivity_pic.class);
            fi.putExtra("uri", uri.toString());
            collageActivity.startActivity(fi);
        }
        collageActivity.dismissProgress();
    }

    @Override
    public void onSavingException(Exception e) {
        e.printStackTrace();
        Log.e("test", "onSavingException");
        collageActivity.dismissProgress();
    }
}
