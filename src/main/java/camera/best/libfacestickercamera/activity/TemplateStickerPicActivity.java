/*
 * Shows the activity_template_pic layout and nothing more. It implements StickerPreviewCallback
 * but adds no members of its own.
 */
package camera.best.libfacestickercamera.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.callback.StickerPreviewCallback;

public class TemplateStickerPicActivity extends AppCompatActivity implements StickerPreviewCallback {

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_template_pic);

    }
}
