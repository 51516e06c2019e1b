package camera.best.libfacestickercamera.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.calnovio.instafilter.FilterHelper;

import org.ixvoro.sys.filter.gpu.filters.PhotoFilter;

/**
 * Background work after capture: renders each template photo, then mirrors, filters and saves
 * capturedBitmap.
 */
class PhotoProcessRunnable implements Runnable {
    final TemplateStickerRecordActivity.CaptureCallback callback;

    PhotoProcessRunnable(TemplateStickerRecordActivity.CaptureCallback callback) {
        this.callback = callback;
    }

    public void run() {
        Log.i("devp", "currentPhotoNum：" + this.callback.this$0.currentPhotoNum);
        int i = 0;
        while (true) {
            // Reads photoDataList entries 0 to getPhotoCount()-1 and passes 1-based slot numbers.
            // The list must hold at least that many entries.
            if (i < this.callback.this$0.photoTemplate.getPhotoCount()) {

                TemplateStickerRecordActivity.access$15500(this.callback.this$0, (int[]) this.callback.this$0.photoDataList.get(i), i + 1, this.callback.this$0.photoWidth, this.callback.this$0.photoHeight);
                i++;
            } else {

                break;
            }
        }
        // Mirroring runs only when the setting is exactly "close". A null or any other value skips
        // it.
        if(this.callback.this$0.frontMirrorSetting != null && "close".equals(this.callback.this$0.frontMirrorSetting)){
            Bitmap photoResult = this.callback.this$0.mirrorBitmap(this.callback.this$0.capturedBitmap, false);
            // The source is recycled only when mirrorBitmap returned a different, unrecycled
            // bitmap, so a returned original is never freed.
            if(this.callback.this$0.capturedBitmap != null && this.callback.this$0.capturedBitmap != photoResult && !photoResult.isRecycled()){
                this.callback.this$0.capturedBitmap.recycle();
                this.callback.this$0.capturedBitmap = null;
            }
            // On this path capturedBitmap always holds the bitmap that gets saved.
            if(this.callback.this$0.applyPhotoFilter){
                Bitmap bitmap = FilterHelper.applyFilter(photoResult, new PhotoFilter());
                if(photoResult != null && photoResult != bitmap && !photoResult.isRecycled()){
                    photoResult.recycle();
                }
                this.callback.this$0.capturedBitmap = bitmap;
                this.callback.this$0.saveCapturedBitmap(this.callback.this$0.capturedBitmap);
            }else{
                this.callback.this$0.capturedBitmap = photoResult;
                this.callback.this$0.saveCapturedBitmap(this.callback.this$0.capturedBitmap);
            }
        }else if (this.callback.this$0.applyPhotoFilter) {
                // The filtered bitmap is saved but not kept. capturedBitmap is null afterwards if
                // the filter returned a new bitmap.
                Bitmap bitmap = FilterHelper.applyFilter(this.callback.this$0.capturedBitmap, new PhotoFilter());
                if(this.callback.this$0.capturedBitmap != null && this.callback.this$0.capturedBitmap != bitmap && !this.callback.this$0.capturedBitmap.isRecycled()){
                    this.callback.this$0.capturedBitmap.recycle();
                    this.callback.this$0.capturedBitmap = null;
                }
                this.callback.this$0.saveCapturedBitmap(bitmap);
        } else {
            this.callback.this$0.saveCapturedBitmap(this.callback.this$0.capturedBitmap);
        }
    }
}
