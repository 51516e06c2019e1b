/*
 * Builds CustomProgressDialog instances on a Robolectric activity and checks what they show. A
 * non-empty message appears in the message view, and the spinner's frame animation is running
 * after the window gains focus. An empty message leaves the message view GONE.
 */
package org.ixvoro.sys.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.ixvoro.sysutillib.R$id;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomProgressDialogTest
{
    @Test
    public void showsTheMessageOrHidesItsView()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CustomProgressDialog withText = CustomProgressDialog.create(activity, "Saving", true, null);
        withText.show();
        TextView message = (TextView) withText.findViewById(R$id.message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Saving", message.getText().toString());
        // The spinner is only checked after this focus change, so the test expects gaining focus
        // to be what leaves the AnimationDrawable running.
        withText.onWindowFocusChanged(true);
        ImageView spinner = (ImageView) withText.findViewById(R$id.spinnerImageView);
        assertTrue(((AnimationDrawable) spinner.getBackground()).isRunning());

        // The empty-message case checks visibility alone; the other arguments differ from the
        // first dialog but nothing here depends on them.
        CustomProgressDialog empty = CustomProgressDialog.create(activity, "", false, null);
        empty.show();
        assertEquals(View.GONE, empty.findViewById(R$id.message).getVisibility());
    }
}
