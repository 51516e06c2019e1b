/*
 * Enables the positive button inside the dialog's view whenever a radio button is checked, and
 * disables it when the group has nothing checked.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.introtemplates.intromusic.intromaker.videomaker.R;

/**
 * The ringtone dialog can be confirmed once a use is chosen.
 */
class RingtoneCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ShareActivity activity;
    final View view;

    RingtoneCheckedChangeListener(ShareActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports -1 when nothing is checked, for example after clearCheck.
        view.findViewById(R.id.btn_positive).setEnabled(checkedId != -1);
    }
}
