/*
 * Handles share messages for the slideshow. Message 290 prepares a temporary folder and saves
 * stickers into it; 292 shares the video with the saved sticker items, and 291 shares it with
 * null. Other message codes only reach the base handler.
 */
package org.ixvoro.slideshow.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;

import org.ixvoro.slideshow.save.VideoParam;

class SlideShowStickerHandler extends Handler {

    final SlideShowActivity activity;

    SlideShowStickerHandler(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 290) {

            // The folder is the external storage root, then a dot-prefixed app name folder, then
            // tmp, with the app name filling the %s placeholder.
            String tmpFolder = Environment.getExternalStorageDirectory().toString() + "/"
                    + ".%s" + "/" + "tmp";
            tmpFolder = String.format(tmpFolder, activity.getResources()
                    .getString(R.string.app_name));
            File dir = new File(tmpFolder);

            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                } else {
                    // File.delete only removes an empty directory, so a folder that still holds
                    // files stays in place.
                    dir.delete();
                    dir.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }

            // Sticker saving reports to ShareSaveResultListener, and the returned items stay on
            // the activity for a later 292 message.
            activity.stickerItems = activity.slideView.saveStickers(activity.getApplicationContext(), tmpFolder,
                    "video_sticker", VideoParam.VIDEO_WIDTH, new ShareSaveResultListener(this));
        } else if(msg.what == 292) {
            activity.shareVideo(activity.stickerItems);
        } else if(msg.what == 291) {
            activity.shareVideo(null);
        }

        super.handleMessage(msg);
    }
}
