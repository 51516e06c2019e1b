/*
 * Binds a TitleEditState to VideoTitleEditView and records the name of each listener callback in
 * order. It taps head, head_edit, cancel and confirm_btn, then checks the order of the callbacks
 * and the flags written back into the state. The state object passed to setHeadEndText is the one
 * that receives the confirmed choice.
 */
package com.calnovio.videoeditor.theme.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTitleEditViewTest {
    @Test
    public void choosesTheTitlesAndConfirmsThemIntoTheState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoTitleEditView view = new VideoTitleEditView(activity);
        VideoTitleEditView.TitleEditState state = new VideoTitleEditView.TitleEditState();
        // The state has to be bound before the confirm, because confirm writes headSelected and
        // endSelected into this object.
        view.setHeadEndText(state);
        final List<String> calls = new ArrayList<String>();
        view.setOnVideoTitleClickListener(new VideoTitleEditView.TitleEditListener() {
            public void onTopCancel() { calls.add("topCancel"); }
            public void onTopConfirm() { calls.add("topConfirm"); }
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
            public void onHeadEditClick() { calls.add("headEdit"); }
            public void onHeadTextClick() { calls.add("headText"); }
            public void onEndTextClick() { calls.add("endText"); }
            public void onEndEditClick() { calls.add("endEdit"); }
            public void onHeadSelected() { calls.add("head"); }
            public void onEndSelected() { calls.add("end"); }
        });

        view.findViewById(R.id.head).performClick();
        // Choosing head marks head_view as selected at once, before any confirm.
        assertTrue(view.findViewById(R.id.head_view).isSelected());
        view.findViewById(R.id.head_edit).performClick();
        view.findViewById(R.id.cancel).performClick();
        view.findViewById(R.id.confirm_btn).performClick();

        // Each tap gives exactly one callback. The cancel tap does not undo the head choice,
        // because headSelected is still true after the confirm.
        assertEquals("[head, headEdit, cancel, confirm]", calls.toString());
        assertTrue(state.headSelected);
        assertFalse(state.endSelected);
    }
}
