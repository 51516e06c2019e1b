/*
 * Handler that runs export in steps chosen by message code, all sharing a hidden tmp folder under
 * external storage named after the app. Message 290 recreates that folder, works out the sticker
 * canvas size and asks the video view to save sticker images, passing a SaveResultCallback that
 * holds this handler. Message 291 exports without stickers. Message 292 exports with the sticker
 * items stored by step 290, so it depends on 290 having run first.
 */
package com.calnovio.videoeffect.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;

class ExportMessageHandler extends Handler {
	final VideoEffectActivity activity;
	ExportMessageHandler(VideoEffectActivity a) { activity = a; }

    @Override
    public void handleMessage(final Message msg) {

        // Built again for every message, so 291 and 292 use the same folder that step 290
        // prepared.
        String sysTmpPath = String.format("%s/.%s/tmp",Environment.getExternalStorageDirectory().toString(), activity.getResources().getString(R.string.app_name));
        switch (msg.what) {
            case 290:
                File file = new File(sysTmpPath);
                // An existing folder is deleted and recreated; if any exception occurs, the folder
                // is still created when it is missing.
                try {
                    if (!file.exists()) {
                        file.mkdirs();
                    } else {
                        Log.i("Test", "delete path:" + sysTmpPath);
                        file.delete();
                        file.mkdirs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
                final int maxSize = (activity.convertParam.outputHeight > activity.convertParam.outputWidth) ? activity.convertParam.outputHeight : activity.convertParam.outputWidth;

                // The canvas defaults to a square one screen-width wide. The sticker container's
                // own size replaces it only when both of its dimensions are positive.
                int cHeight = activity.screenWidth;
                int cWidth = activity.screenWidth;

                if(activity.videoView != null){
                    cWidth = activity.videoView.getStickerContainerViewWidth();
                    cHeight = activity.videoView.getStickerContainerViewHeight();
                    if(cWidth <= 0 || cHeight <= 0){
                        cWidth = activity.screenWidth;
                        cHeight = activity.screenWidth;
                        // With fitState 1 the height follows the output aspect ratio. For example,
                        // screen 1080 and output 720x1280 give a height of 1920. That exceeds the
                        // width, so the width becomes 1080*720/1280 = 607 and the height 1080.
                        // fitState 0 and other values keep the square.
                        switch (activity.convertParam.fitState){
                            case 0:
                                break;
                            case 1:
                                cHeight = (int)((cWidth * activity.convertParam.outputHeight * 1.0f) / activity.convertParam.outputWidth);
                                if(cHeight > cWidth){
                                    cWidth = (int)((cWidth * activity.convertParam.outputWidth * 1.0f) / activity.convertParam.outputHeight);
                                    cHeight = activity.screenWidth;
                                }
                                break;
                        }
                    }
                }
                // The returned items are stored on the activity so that message 292 can pass them
                // to exportProject.
                activity.stickerItems = activity.videoView.saveStickerImages(activity.getApplicationContext(), sysTmpPath, "video_sticker", cWidth, cHeight, activity.convertParam.outputWidth, new SaveResultCallback(this));
                break;
            case 291:
                activity.exportProject(null, sysTmpPath);
                break;
            case 292:
                activity.exportProject(activity.stickerItems, sysTmpPath);
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }


}
