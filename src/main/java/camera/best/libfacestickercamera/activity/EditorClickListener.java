/*
 * Starts the activity whose class name the preview holds in shareActivityName. It passes
 * bitmapPath as the "uri" extra and waits for a result under request code 0x110.
 */
package camera.best.libfacestickercamera.activity;

import android.content.Intent;
import android.view.View;

/**
 * Hands the photo on to the screen named by the "ShareActivity" extra (as "uri", like the video
 * share), request 0x110.
 */
class EditorClickListener implements View.OnClickListener {
    final TemplateStickerPreviewActivity activity;

    EditorClickListener(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a name, the tap does nothing.
        if (activity.shareActivityName == null) {
            return;
        }
        try {
            Intent intent = new Intent(activity, Class.forName(activity.shareActivityName));
            intent.putExtra("uri", activity.bitmapPath);
            activity.startActivityForResult(intent, 0x110);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
