package camera.best.libfacestickercamera.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import camera.best.libfacestickercamera.activity.TemplateStickerRecordActivity;
import camera.best.libfacestickercamera.video.core.recorder.RecordStateListener;

import org.ixvoro.slideshow.save.MovieWriter;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.sys.filter.gpu.father.GPUFilterGroup;

/**
 * Stand-in for the camera's GL renderer and recorder (a display and encoder host, not rebuilt):
 * it keeps the surface, filter chain and listeners the camera screen sets, reports the surface
 * size, hands a photo of the latest preview frame to the frame listener (when asked, or on the
 * next frame after a tap-to-shoot tap), and records: the preview frames that come between start
 * and stop are kept, then written with the music into the record file by the export's
 * MovieWriter. Photo and video go through the filter chain, drawn with a Canvas.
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
    private final List<byte[]> recordFrames = new ArrayList<byte[]>();
    private final List<Long> recordTimes = new ArrayList<Long>();
    private final VideoConvertParam recordParam = new VideoConvertParam();
    private long recordStart;
    private volatile boolean recording;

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

            // Nothing is drawn here, so the surface never shows the camera image, while the
            // library's renderer draws each filtered preview frame into this surface.
            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
    }

    /**
     * The type is kept but never read here: photos and recordings keep the preview frame's own
     * size and framing, where the library's renderer fits the image to the view by this type.
     */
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
        // The orientation and flipHorizontal arguments go unused here, so photos and recordings
        // keep the sensor's rotation and are never mirrored, where the library's renderer turns
        // and mirrors the frame by them.
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                lastFrame = data;
                if (recording) {
                    synchronized (recordFrames) {
                        recordFrames.add(data);
                        recordTimes.add(SystemClock.uptimeMillis() - recordStart);
                    }
                }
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

    /** Hands the latest preview frame, filtered, as ARGB pixels to the frame listener. */
    public void takePicture() {
        if (lastFrame == null || frameListener == null) {
            return;
        }
        int[] pixels = new int[frameWidth * frameHeight];
        Bitmap photo = filtered(lastFrame);
        photo.getPixels(pixels, 0, frameWidth, 0, 0, frameWidth, frameHeight);
        photo.recycle();
        frameListener.onPictureTaken(pixels, frameWidth, frameHeight);
    }

    /** The NV21 preview frame in ARGB (BT.601), drawn through the filter chain. */
    private Bitmap filtered(byte[] nv21) {
        int[] argb = new int[frameWidth * frameHeight];
        int uv = frameWidth * frameHeight;
        for (int y = 0; y < frameHeight; y++) {
            for (int x = 0; x < frameWidth; x++) {
                int luma = Math.max(0, (nv21[y * frameWidth + x] & 0xff) - 16) * 298;
                int i = uv + (y >> 1) * frameWidth + (x & ~1);
                int v = (nv21[i] & 0xff) - 128;
                int u = (nv21[i + 1] & 0xff) - 128;
                int r = Math.max(0, Math.min(255, (luma + 409 * v + 128) >> 8));
                int g = Math.max(0, Math.min(255, (luma - 100 * u - 208 * v + 128) >> 8));
                int b = Math.max(0, Math.min(255, (luma + 516 * u + 128) >> 8));
                argb[y * frameWidth + x] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(argb, 0, frameWidth, 0, 0, frameWidth, frameHeight);
        if (filter != null) {
            filter.draw(new Canvas(bitmap), bitmap, 0);
        }
        return bitmap;
    }

    /**
     * The width and height go unused here and the video is written at the preview frame size,
     * where a recorder encodes at the size asked for; the encoder is also reported ready at once,
     * with true.
     */
    public void startRecording(File file, int width, int height, String musicPath, boolean mute,
                               RecordStateListener listener, int musicStart, int musicEnd) {
        if (listener != null) {
            recordStateListener = listener;
        }
        recordParam.outputFileName = file.getPath();
        recordParam.audioPath = mute ? null : musicPath;
        recordParam.audioStartMs = musicStart;
        recordParam.audioEndMs = musicEnd;
        synchronized (recordFrames) {
            recordFrames.clear();
            recordTimes.clear();
        }
        recordStart = SystemClock.uptimeMillis();
        recording = true;
        if (recordStateListener != null) {
            recordStateListener.onEncoderReady(true);
            recordStateListener.onRecordStarted();
        }
    }

    public void stopRecording(boolean cancelled) {
        recording = false;
        int durationMs = (int) (SystemClock.uptimeMillis() - recordStart);
        if (recordStateListener != null) {
            recordStateListener.onRecordStopped(cancelled);
        }
        boolean written = false;
        try {
            synchronized (recordFrames) {
                if (!recordFrames.isEmpty()) {
                    new MovieWriter(null, recordParam).write(new RecordedFrames(), frameWidth, frameHeight, durationMs);
                    written = true;
                }
                recordFrames.clear();
                recordTimes.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recordStateListener != null) {
            recordStateListener.onRecordFinished(written);
        }
    }

    /** The recording's picture: at each time, the last frame that had come by then, filtered. */
    private class RecordedFrames implements MovieWriter.Frames {
        @Override
        public void draw(Canvas canvas, int timeMs) {
            int i = 0;
            while (i + 1 < recordTimes.size() && recordTimes.get(i + 1) <= timeMs) {
                i++;
            }
            Bitmap frame = filtered(recordFrames.get(i));
            canvas.drawBitmap(frame, 0, 0, null);
            frame.recycle();
        }
    }
}
