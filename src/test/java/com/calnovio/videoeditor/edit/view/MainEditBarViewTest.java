/*
 * Inflates MainEditBarView, taps each of its eleven buttons by id, and records the EditBtnType
 * that the listener receives for each tap. The order of ids in the array must match the
 * declaration order of EditBtnType, because click i is compared with values()[i].
 */
package com.calnovio.videoeditor.edit.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainEditBarViewTest {
    @Test
    public void eachButtonReportsItsEditType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainEditBarView bar = new MainEditBarView(activity);
        final List<MainEditBarView.EditBtnType> clicked = new ArrayList<MainEditBarView.EditBtnType>();
        bar.setMainEditBarListener(new MainEditBarView.MainEditBarListener() {
            public void onBtnClick(MainEditBarView.EditBtnType type) {
                clicked.add(type);
            }
        });
        // Reordering these ids or the enum constants breaks the pairing; adding a button means
        // adding it here and changing the count of 11.
        int[] ids = {R.id.edit, R.id.text, R.id.filter, R.id.sticker, R.id.movieSticker, R.id.music,
                R.id.record, R.id.trans, R.id.specialEffect, R.id.fitBg, R.id.addRes};
        for (int id : ids) {
            bar.findViewById(id).performClick();
        }
        assertEquals(11, clicked.size());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(MainEditBarView.EditBtnType.values()[i], clicked.get(i));
        }
    }
}
