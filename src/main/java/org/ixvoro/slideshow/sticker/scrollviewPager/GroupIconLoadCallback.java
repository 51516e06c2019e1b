/*
 * Receives the result of downloading an online group's icon. It decodes the saved file and shows
 * it in that group's tab image.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.graphics.Bitmap;

import org.ixvoro.sys.bitmap.BitmapUtil;
import org.ixvoro.sys.onlineImage.OnlineImageDownloader;

class GroupIconLoadCallback implements OnlineImageDownloader.DownloadCallback {
    final StickerGroupAdapter.GroupHolder holder;
    final StickerGroupAdapter adapter;

    GroupIconLoadCallback(StickerGroupAdapter.GroupHolder groupHolder, StickerGroupAdapter stickerGroupAdapter) {
        holder = groupHolder;
        adapter = stickerGroupAdapter;
    }

    @Override
    public void onSuccess(String fileString) {
        Bitmap bm = BitmapUtil.loadFromFile(adapter.context, fileString);
        if (bm != null) {
            // The bitmap is added to the adapter's list so that recycleBitmaps can free it later.
            adapter.bitmaps.add(bm);
            holder.image.setImageBitmap(bm);
        }
    }

    /**
     * A failed download leaves the tab image as it was.
     */
    @Override
    public void onFailure(Exception e) {

    }
}
