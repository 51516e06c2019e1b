/*
 * Stores each bitmap the TemplateView creates in the activity's lastBitmap. After 100 ms, a
 * CollageBitmapApplyTask hands that field to onBitmapSelected.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;
import android.os.Handler;

import com.zenritec.collage.view.TemplateView;

class CollageTemplateBitmapListener implements TemplateView.OnBitmapCreatedListener {
    final CollageActivityNew activity;

    CollageTemplateBitmapListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    public void onBitmapCreated(Bitmap bitmap) {
        this.activity.lastBitmap = bitmap;
        new Handler().postDelayed(new CollageBitmapApplyTask(this), 100);
    }
}
