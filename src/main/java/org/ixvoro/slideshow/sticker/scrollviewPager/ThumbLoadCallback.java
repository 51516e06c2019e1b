/*
 * Completes a thumbnail download for StickerThumbAdapter. It decodes the saved file and shows it
 * in the ImageView passed at construction. It also records the bitmap in the adapter's shared list
 * alongside the bitmaps loaded directly from the cache.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import org.ixvoro.sys.bitmap.BitmapUtil;
import org.ixvoro.sys.onlineImage.OnlineImageDownloader;

class ThumbLoadCallback implements OnlineImageDownloader.DownloadCallback {
    final StickerThumbAdapter.ThumbHolder holder;
    final StickerThumbAdapter adapter;
    final ImageView image;

    ThumbLoadCallback(StickerThumbAdapter.ThumbHolder thumbHolder, StickerThumbAdapter stickerThumbAdapter, ImageView imageView) {
        holder = thumbHolder;
        adapter = stickerThumbAdapter;
        image = imageView;
    }

    @Override
    public void onSuccess(String fileString) {
        // Logs the saved path at debug level.
        Log.d("SSS", "s=" + fileString);
        Bitmap bm = BitmapUtil.loadFromFile(adapter.context, fileString);
        if (bm != null) {
            adapter.bitmaps.add(bm);
            image.setImageBitmap(bm);
        }
    }

    /**
     * Failures are ignored, and the cell keeps its current image.
     */
    @Override
    public void onFailure(Exception e) {

    }
}
