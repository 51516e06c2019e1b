package camera.best.libfacestickercamera.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import camera.best.libfacestickercamera.activity.TemplateStickerRecordActivity;
import camera.best.libfacestickercamera.video.core.recorder.RecordStateListener;

import org.ixvoro.sys.filter.gpu.father.GPUFilterGroup;

/**
 * Stand-in for the camera's GL renderer and recorder (a display and encoder host, not rebuilt):
 * it keeps the surface, filter chain and listeners the camera screen sets, reports the surface
 * size, hands a photo of the latest preview frame to the frame listener (when asked, or on the
 * next frame after a tap-to-shoot tap), and reports a recording's start and end without encoding
 * a video.
 */
public class GPUStickerImage {

    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    public interface FrameListener {
        void onPictureTaken(int[] pixels, int width, int height);

        void onSurfaceChanged(int width, int height);

        void onPreviewFrame(byte[] data);
    }

    private final Context context;
    private GLSurfaceView surfaceView;
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private GPUFilterGroup filter;
    private FrameListener frameListener;
    private RecordStateListener recordStateListener;
    private byte[] lastFrame;
    private int frameWidth;
    private int frameHeight;

    public GPUStickerImage(Context context) {
        this.context = context;
    }

    public void setGLSurfaceView(GLSurfaceView view, Boolean transparent) {
        surfaceView = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                if (frameListener != null) {
                    frameListener.onSurfaceChanged(width, height);
                }
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
    }

    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    public void setFilter(GPUFilterGroup group) {
        filter = group;
    }

    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        recordStateListener = listener;
    }

    /** Takes the camera's preview frames, the source of a photo. */
    public void setUpCamera(Camera camera, int orientation, boolean flipHorizontal) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                lastFrame = data;
                if (frameListener != null) {
                    frameListener.onPreviewFrame(data);
                }
                // A tap in tap-to-shoot mode asks for the next frame as a photo.
                if (TemplateStickerRecordActivity.tapShooting) {
                    TemplateStickerRecordActivity.tapShooting = false;
                    takePicture();
                }
            }
        });
    }

    /** Hands the latest preview frame, as ARGB pixels, to the frame listener. */
    public void takePicture() {
        if (lastFrame == null || frameListener == null) {
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(lastFrame, ImageFormat.NV21, frameWidth, frameHeight, null)
                .compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 95, jpeg);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        frameListener.onPictureTaken(pixels, bitmap.getWidth(), bitmap.getHeight());
    }

    public void startRecording(File file, int width, int height, String musicPath, boolean mute,
                               RecordStateListener listener, int musicStart, int musicEnd) {
        if (listener != null) {
            recordStateListener = listener;
        }
        if (recordStateListener != null) {
            recordStateListener.onEncoderReady(true);
            recordStateListener.onRecordStarted();
        }
    }

    public void stopRecording(boolean cancelled) {
        if (recordStateListener != null) {
            recordStateListener.onRecordStopped(cancelled);
            recordStateListener.onRecordFinished(!cancelled);
        }
    }
}
