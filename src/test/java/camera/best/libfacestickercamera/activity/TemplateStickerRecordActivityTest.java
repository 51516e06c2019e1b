package camera.best.libfacestickercamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.TextView;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.config.CameraConfig;

import java.io.File;

import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TemplateStickerRecordActivityTest {

    public static class Camera1 extends TemplateStickerRecordActivity {
        public Class getRecordClass() { return Activity.class; }
        public Class getSettingClass() { return TemplateStickerCameraSettingActivity.class; }
        public Class getShareClass() { return Activity.class; }
        public Class getPreviewClass() { return TemplateStickerPreviewActivityTest.HomePreview.class; }
        protected Class<? extends Activity> getHomeClass() { return Activity.class; }
        public Class getEditClass() { return Activity.class; }
    }

    private static Camera1 openCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera1 activity = Robolectric.buildActivity(Camera1.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void aFilterPickedInTheBarIsKeptAndNamed() {
        Camera1 activity = openCamera();
        activity.findViewById(R.id.camera_filter).performClick();
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0);
        ((ViewGroup) row.getChildAt(0)).getChildAt(5).performClick();
        assertEquals(GPUFilterType.HEPBURN, CameraConfig.getFilterType());
        assertEquals("Hepburn", ((TextView) activity.findViewById(R.id.show_message)).getText().toString());
    }

    @Test
    public void aPhotoFromThePreviewOpensInThePreviewScreen() {
        Camera1 activity = openCamera();
        Camera camera = activity.cameraController.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        Shadows.shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);

        activity.findViewById(R.id.camera_shutter).performClick();
        ShadowLooper.idleMainLooper();
        Intent preview = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateStickerPreviewActivityTest.HomePreview.class.getName(), preview.getComponent().getClassName());
        File photo = new File(preview.getStringExtra("bitmapio"));
        assertTrue(photo.exists() && photo.length() > 0);
    }
}
