/*
 * Receives the result of a WBImageRes image load for CollageActivityNew. A loaded bitmap becomes
 * the template view's background bitmap, and a failure shows a long toast instead.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import org.ixvoro.sys.resource.WBImageRes;

class CollageImageLoadListener implements WBImageRes.OnImageLoadListener {
    final CollageActivityNew activity;

    CollageImageLoadListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    public void onImageLoadFinish(Bitmap bitmap) {
        this.activity.templateView.setBackgroundBitmap(bitmap);
    }

    public void onImageLoadFail() {
        Toast.makeText(this.activity, "Resource Load faile !", Toast.LENGTH_LONG).show();
    }
}
