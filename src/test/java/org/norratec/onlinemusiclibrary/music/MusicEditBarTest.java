/*
 * Drives a MusicEditBar inside a plain activity, with a listener that records every callback as a
 * string. After showing a track titled "Sunny", the test taps add, taps the volume slider at 70%
 * of its track and then taps delete. It expects exactly four callbacks in order, an empty title
 * afterwards and a disabled delete button.
 */
package org.norratec.onlinemusiclibrary.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.layOut;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norratec.onlinemusiclibrary.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicEditBarTest {
    @Test
    public void showsTheTrackAndHandsTheUsersTouchesToItsListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MusicEditBar bar = new MusicEditBar(host);
        final ArrayList<String> calls = new ArrayList<String>();
        bar.setOnCutClickListener(new MusicEditBar.OnMusicEditListener() {
            public void onMusicRemoved() {
                calls.add("removed");
            }

            public void onVolumeChanged(int videoVolume, int musicVolume) {
                calls.add("volume " + videoVolume + " " + musicVolume);
            }

            public void adjustVolume(int videoVolume, int musicVolume) {
                calls.add("adjust " + videoVolume + " " + musicVolume);
            }

            public void onAddMusic() {
                calls.add("add");
            }
        });
        host.setContentView(bar);
        bar.refreshView(0, 0, 0, 0, "Sunny", 1.0f, 1.0f);
        // Delete starts enabled so the later click reaches onMusicRemoved; the test expects that
        // click to disable it again.
        bar.setDeleteBtnState(true);
        bar.setVolume(50);
        // Layout gives the slider a real width, which the tap position below is computed from.
        layOut(host);
        TextView title = (TextView) bar.findViewById(R.id.music_bar_title);
        assertEquals("Sunny", title.getText().toString());

        bar.findViewById(R.id.music_bar_add).performClick();
        SeekBar slider = (SeekBar) bar.findViewById(R.id.music_bar_volume);
        // 70% of the track between the paddings: a 400 px slider with 16 px padding on each side
        // gives 16 + 368 × 0.7 = 273.6.
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * 0.7f;
        long t = SystemClock.uptimeMillis();
        // Press and release at one point with no move in between is a tap, from which the test
        // expects both a volume callback and an adjust callback.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        assertTrue(bar.findViewById(R.id.music_bar_delete).isEnabled());
        bar.findViewById(R.id.music_bar_delete).performClick();

        // One callback per action in order: add from the click, volume then adjust with 100 and 60
        // from the single slider tap, and removed from delete.
        assertEquals(Arrays.asList("add", "volume 100 60", "adjust 100 60", "removed"), calls);
        assertEquals("", title.getText().toString());
        assertFalse(bar.findViewById(R.id.music_bar_delete).isEnabled());
    }
}
