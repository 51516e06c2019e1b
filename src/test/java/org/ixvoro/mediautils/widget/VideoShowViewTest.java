/*
 * Tests the video view with the shadow media player. A 10 s clip is registered and the view is
 * prepared and its duration read. A 2000..5000 ms range is then played until it stops on its own,
 * with the listener's calls logged in order. Last, the range is turned into a convert param.
 */
package org.ixvoro.mediautils.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.save.VideoConvertParam;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoShowViewTest {

    @Test
    public void playsOnlyTheChosenRangeAndExportsIt() {
        // The shadow player reports 10000 ms and prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/videos/clip.mp4"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        final List<String> events = new ArrayList<String>();
        VideoShowView view = new VideoShowView(RuntimeEnvironment.getApplication(), null);
        view.setOnVideoViewListener(new VideoShowView.OnVideoViewListener() {
            public void onLoadStart() { events.add("load"); }
            public void onPrepared() { events.add("prepared"); }
            public void onVideoStart() { events.add("start"); }
            public void onVideoStop() { events.add("stop"); }
            public void onVideoStateChanged(boolean ended) { events.add("ended"); }
        });
        view.setVideoPath("/videos/clip.mp4");
        view.prepare();
        // Runs the posted preparation, after which the duration and the end time both equal the
        // clip length.
        ShadowLooper.idleMainLooper();
        assertEquals(10000, view.getDuringTime());
        assertEquals(10000, view.getEndTime());

        view.setPlayRange(2000, 5000, 10000);
        view.start();
        assertTrue(view.isPlaying());
        // 3500 ms of looper time passes the 3000 ms range, so playback must have stopped by itself
        // at 5000 ms.
        ShadowLooper.idleMainLooper(3500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(view.isPlaying());
        // Reaching the range end gives stop, then the state change, after load, prepared and
        // start.
        assertEquals("[load, prepared, start, stop, ended]", events.toString());

        // The output and temp paths are not asserted; the param is checked for the input and the
        // played range.
        VideoConvertParam param = view.createConvertParam("/out/a.wav", "/out/tmp.mp4");
        assertEquals("/videos/clip.mp4", param.inputFileName);
        assertTrue(param.cuted);
        assertEquals(2000, param.startMiSec);
        assertEquals(5000, param.endMiSec);
    }
}
