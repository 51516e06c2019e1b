/*
 * Stamps the preview activity's timeStampText onto a copy of its photo and stores the copy back
 * over the photo file. It reloads previewBitmap if needed, draws it and the text into a new
 * bitmap, recycles the old bitmap, and makes the stamped one the activity's previewBitmap. It ends
 * by sending message 2 to the handler.
 */
package camera.best.libfacestickercamera.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.ixvoro.sys.bitmap.BitmapUtil;

import java.io.File;
import java.io.IOException;

class WatermarkRunnable implements Runnable {
    final TemplateStickerPreviewActivity activity;

    WatermarkRunnable(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // A null or recycled bitmap cannot be drawn, so the photo is reloaded from bitmapPath; the
        // sizes read next come from whichever bitmap is current.
        if (this.activity.previewBitmap == null || this.activity.previewBitmap.isRecycled()) {

            this.activity.previewBitmap = BitmapUtil.load(this.activity.bitmapPath);
        }
        int previewWidth = this.activity.previewBitmap.getWidth();
        int previewHeight = this.activity.previewBitmap.getHeight();
        Bitmap watermarkBitmap = null;
        try {

            watermarkBitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(watermarkBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(5.0f);
            paint.setColor(-1);
            int textSize = 10;
            // Widths under 480, and those under 240, keep size 10; then 20 below 768, 30 below
            // 960, 40 below 1200, 50 below 1536, 60 below 1920, and 70 above. Example: width 1080
            // gives 40.
            if (previewWidth >= 240) {

                if (previewWidth < 480) {
                    textSize = 10;
                } else if (previewWidth < 768) {
                    textSize = 20;
                } else if (previewWidth < 960) {
                    textSize = 30;
                } else if (previewWidth < 1200) {
                    textSize = 40;
                } else if (previewWidth < 1536) {
                    textSize = 50;
                } else if (previewWidth < 1920) {
                    textSize = 60;
                } else {
                    textSize = 70;
                }
            }
            paint.setTextSize((float) textSize);
            int textLength = (int) paint.measureText(this.activity.timeStampText);
            canvas.drawBitmap(this.activity.previewBitmap, 0.0f, 0.0f, paint);
            // Bottom-right, inset by half the size: width 1080, height 1440, size 40 and text
            // measuring 300 give x = 1080 - 300 - 20 = 760 and baseline y = 1420.
            canvas.drawText(this.activity.timeStampText, (previewWidth - textLength) - (textSize / 2), previewHeight - (textSize / 2), paint);
            canvas.save();
            canvas.restore();
            // The original is recycled only after being drawn into the new bitmap; the identity
            // check keeps the result itself from being recycled.
            if(this.activity.previewBitmap != null && !this.activity.previewBitmap.isRecycled() && this.activity.previewBitmap != watermarkBitmap){
                this.activity.previewBitmap.recycle();
                this.activity.previewBitmap = null;
            }
            try {
                // keeps the IOException handler valid
                if (false) {
                    throw (IOException) null;
                }
                // The stamped picture is written beside the photo, which it replaces only once
                // written; if saving fails, the photo stays and previewBitmap holds the stamped one.
                this.activity.previewBitmap = watermarkBitmap;
                File photo = new File(this.activity.bitmapPath);
                File stamped = new File(photo.getParentFile(), "stamped_" + photo.getName());
                if (BitmapUtil.save(stamped.getPath(), watermarkBitmap)) {
                    BitmapUtil.delete(this.activity.bitmapPath);
                    stamped.renameTo(photo);
                } else {
                    stamped.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Sent after both try blocks, so the handler gets code 2 even when drawing or saving
        // failed and the exception was only printed.
        this.activity.handler.sendEmptyMessage(2);
    }
}
