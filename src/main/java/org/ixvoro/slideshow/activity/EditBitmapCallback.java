/*
 * Receives the result of a bitmap crop and hands it to the edit screen. The first bitmap becomes
 * the activity's original image and is shown both in the plain image view and in the GPU view. The
 * second becomes the thumbnail that the filter works on. The start and failure callbacks do
 * nothing beyond logging.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.utils.BitmapCropper;

class EditBitmapCallback implements BitmapCropper.CropCallback {

    final EditActivity activity;
    EditBitmapCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropStart() {
    }

    @Override
    public void onBitmapsCropped(List<Bitmap> bmps) {
        // At least two entries are needed because both index 0 and index 1 are read. A null list
        // or a list with one entry changes nothing and is only logged.
        if(bmps != null && bmps.size() > 1){
            Bitmap srcBmp = bmps.get(0);
            // A recycled bitmap cannot be drawn, so it is skipped and the previous original bitmap
            // stays in place.
            if (srcBmp != null && !srcBmp.isRecycled()) {
                activity.originalBitmap = srcBmp;
                Log.i("Test", "get srcBmp !!!");
                ImageView imgView = ((ImageView) activity.findViewById(R.id.imgView));
                imgView.setImageBitmap(srcBmp);
                activity.gpuView.setImage(activity.originalBitmap);
            } else {
                Log.i("Test", "bmp is null or isRecycled !!!");
            }

            // The thumbnail is checked on its own, so it can still be set when the first bitmap
            // was rejected.
            Bitmap srcBmp2 = bmps.get(1);
            if (srcBmp2 != null && !srcBmp2.isRecycled()) {
                activity.thumbBitmap = srcBmp2;
                Log.i("Test", "get srcBmp2 !!!");
                activity.filter.setBitmap(activity.thumbBitmap);
            }
        } else{
            Log.i("Test", "bmps is null or size is 0 !!!");
        }
    }

    @Override
    public void onCropFailed() {
        Log.i("Test", "onBitmapCriopFaile !!!");
    }
}
