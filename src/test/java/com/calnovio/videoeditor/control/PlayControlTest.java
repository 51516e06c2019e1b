/*
 * Robolectric tests that drive PlayControl over an InputOperator of PNG clips written to a
 * temporary folder and check what it hands its listeners. The listeners are dynamic proxies that
 * store each call's first argument under the method name, so a test reads the latest frame from
 * "setImage" and the latest progress from "onProgress". Clip bitmaps load asynchronously, so tests
 * poll while idling the main looper before they assert.
 */
package com.calnovio.videoeditor.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calnovio.videoeditor.resouce.InputRes;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.ixvoro.slideshow.save.VideoConvertParam;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayControlTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a 64x64 PNG filled with one colour and wraps its path as an image clip lasting 3000
     * ms.
     */
    private InputRes photo(String name, int color) throws Exception {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return new InputRes(file.getPath(), InputRes.TYPE_IMAGE, 3000);
    }

    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, final Map<String, Object> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            calls.put(method.getName(), args == null ? null : args[0]);
            return null;
        });
    }

    @Test
    public void aTurnedClipIsFittedWholeOnTheBackgroundInThePreviewAndTheExport() throws Exception {
        // A 64x32 photo, red on the left and blue on the right, turned a quarter clockwise: red on top.
        File file = folder.newFile("halves.png");
        // Blue fills the whole 64x32 image first; the 32x32 red block written at (0,0) with stride
        // 32 then covers only the left half.
        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        int[] red = new int[32 * 32];
        java.util.Arrays.fill(red, Color.RED);
        bitmap.setPixels(red, 0, 32, 0, 0, 32, 32);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        InputRes clip = new InputRes(file.getPath(), InputRes.TYPE_IMAGE, 3000);
        // Turned 90 degrees the clip is 32 wide and 64 high; fitted whole into 200x200 it scales
        // to 100x200 and is centred at x 50 to 149, so x 20 shows background and red lands above y
        // 100 with blue below.
        clip.rotation = 90;
        InputOperator clips = new InputOperator();
        clips.append(clip);
        Map<String, Object> render = new HashMap<String, Object>();
        PlayControl control = new PlayControl(Robolectric.buildActivity(Activity.class).setup().get());
        control.setRenderListener(recorder(PlayControl.RenderListener.class, render));
        control.setInputOperator(clips);
        // as VideoImageShowView hands on the fit state 3 (whole) and a green background
        control.setFitState(3);
        control.setOutputSize(200, 200);
        control.setBackgroundColor(Color.GREEN);
        control.seekTo(500);
        // Polls up to 100 times at 20 ms, about two seconds, running posted main-thread work each
        // time until the bitmap is loaded.
        for (int i = 0; i < 100 && !clip.isBitmapLoaded(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The frame drawn at seek time may come before the load, so this renders again with the
        // bitmap present.
        control.refresh();

        Bitmap frame = (Bitmap) render.get("setImage");
        assertEquals(200, frame.getWidth());
        assertEquals(Color.GREEN, frame.getPixel(20, 100));
        assertEquals(Color.RED, frame.getPixel(100, 50));
        assertEquals(Color.BLUE, frame.getPixel(100, 150));
        // The export parameters must carry the same fit state and background colour as the
        // preview.
        VideoConvertParam param = new VideoConvertParam();
        control.fillOutputParam(param);
        assertEquals(3, param.fitState);
        assertEquals(Color.GREEN, param.bgColor);
        // with blur on, the clip itself, blurred, fills the sides
        control.setBlur(4, true);
        control.applySettings();
        frame = (Bitmap) render.get("setImage");
        assertEquals(0, Color.green(frame.getPixel(20, 20)));
        assertEquals(255, Color.red(frame.getPixel(20, 20)), 8);
        assertEquals(255, Color.blue(frame.getPixel(20, 180)), 8);
        control.release();
    }

    @Test
    public void seekingShowsTheClipPlayingAtThatTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputOperator clips = new InputOperator();
        InputRes red = photo("red.png", Color.RED);
        InputRes blue = photo("blue.png", Color.BLUE);
        clips.append(red);
        clips.append(blue);
        Map<String, Object> render = new HashMap<String, Object>();
        Map<String, Object> play = new HashMap<String, Object>();
        PlayControl control = new PlayControl(activity);
        control.setRenderListener(recorder(PlayControl.RenderListener.class, render));
        control.setPlayListener(recorder(PlayControl.PlayListener.class, play));
        control.setInputOperator(clips);

        // Lookup and seek use the same time, 500 ms into the second clip, so the frame must come
        // from the blue photo.
        assertSame(blue, control.getResAt(control.getStartMs(blue) + 500));
        control.seekTo(control.getStartMs(blue) + 500);
        for (int i = 0; i < 100 && render.get("setImage") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Bitmap frame = (Bitmap) render.get("setImage");
        assertNotNull(frame);
        int pixel = frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
        assertEquals(0, Color.red(pixel));
        assertEquals(255, Color.blue(pixel));
        // Progress is reported at exactly the seek position.
        assertEquals(control.getStartMs(blue) + 500, play.get("onProgress"));
        control.release();
    }

    @Test
    public void aClipPreviewedToItsEndPlaysAgainFromItsStart() throws Exception {
        InputOperator clips = new InputOperator();
        InputRes red = photo("red.png", Color.RED);
        clips.append(red);
        clips.append(photo("blue.png", Color.BLUE));
        PlayControl control = new PlayControl(Robolectric.buildActivity(Activity.class).setup().get());
        control.setInputOperator(clips);
        // The range covers only the red clip, and the seek puts playback at its upper bound.
        control.setPlayRange(control.getStartMs(red), red.getDuration());
        control.seekTo(control.getStartMs(red) + red.getDuration());

        // Starting at the range end is expected to wrap to the range start rather than run on into
        // the blue clip.
        control.start();
        assertEquals(control.getStartMs(red), control.getCurPlayMs());
        control.pause();
        control.release();
    }
}
