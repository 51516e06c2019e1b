/*
 * Hides the soft keyboard for the activity on every touch of the view it is attached to. It
 * returns false, so the view still handles the touch.
 */
package com.weldelix.musiclibrary.ui;

import android.view.MotionEvent;
import android.view.View;

import com.weldelix.musiclibrary.utils.KeyboardUtils;

class ActivityTouchListener implements View.OnTouchListener {

    final MusicLibraryActivity activity;

    ActivityTouchListener(MusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard(activity);
        return false;
    }
}
