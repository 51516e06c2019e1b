/*
 * Gives a SpecialEffectControlView a manager holding one effect and a 10000 ms video, then drags
 * that effect's range handle from the left edge to the middle. The host callbacks below write
 * every range change and removal back into the same manager, so the asserts read the manager
 * directly. After the range check the test enters delete mode, deletes the only row and expects
 * the manager to be empty.
 */
package org.ixvoro.slideshow.filter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The special effects' time panel: drag an effect's start, then delete the effect. */
@RunWith(RobolectricTestRunner.class)
public class SpecialEffectControlViewTest implements SpecialEffectControlView.OnEffectEditListener {
    /**
     * Shared between the panel, which reads it, and the host callbacks, which change it.
     */
    final SpecialEffectManager manager = new SpecialEffectManager();

    @Test
    public void setsAnEffectsRangeAndDeletesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A copy of effect 0 is added, so the panel shows exactly one row at index 0.
        manager.addEffect(new SpecialEffectList().getRes(0).copy());
        SpecialEffectControlView panel = new SpecialEffectControlView(activity);
        panel.setVideoDuration(10000);
        panel.setSpecialEffectManager(manager);
        panel.setSpecialEffectControlListener(this);
        activity.setContentView(panel);
        // Layout is needed so the ListView creates its first row, which holds the seek bar the
        // test touches.
        layout(panel);
        View seekBar = ((ListView) panel.findViewById(R.id.content_list)).getChildAt(0)
                .findViewById(R.id.sticker_control_row_seekbar);
        // The drag runs from x = 0 to half the seek bar's width. The start ratio is checked
        // loosely, 0.5 within 0.1, and the end must stay at 1.
        touch(seekBar, MotionEvent.ACTION_DOWN, 0);
        touch(seekBar, MotionEvent.ACTION_MOVE, seekBar.getWidth() / 2f);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth() / 2f);
        assertEquals(0.5f, manager.getEffect(0).getStartRatio(), 0.1f);
        assertEquals(1f, manager.getEffect(0).getEndRatio(), 0.01f);

        panel.findViewById(R.id.effect_delete).performClick();
        // Laid out again after effect_delete, so the row the test reads is the current row view
        // that holds itemDelete.
        layout(panel);
        ((ListView) panel.findViewById(R.id.content_list)).getChildAt(0).findViewById(R.id.itemDelete).performClick();
        // Idling runs any work the delete click posted, so the removal reaches onEffectRemoved
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, manager.getEffectCount());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1600);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The event goes straight to the view, so x is in the view's own coordinates, and y is
        // fixed at the view's vertical centre.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    // The host, as the slideshow screen does it.
    public void onEffectRangeChanged(int index, float start, float end) {
        // Stores the start and end ratios the panel reports into the effect at that index; the
        // range asserts read these values back.
        manager.getEffect(index).setRange(start, end);
    }

    public void onEffectRemoved(int index) {
        manager.removeEffect(index);
    }

    public void onReplay() {}
    public void onClose() {}
    public void onHide() {}
    public void onAddEffect() {}
}
