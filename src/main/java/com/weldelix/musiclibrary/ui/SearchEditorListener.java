/*
 * Hides the soft keyboard on any editor action from the text view it is attached to. It returns
 * false, so the action is not consumed and the default handling still runs.
 */
package com.weldelix.musiclibrary.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.weldelix.musiclibrary.utils.KeyboardUtils;

class SearchEditorListener implements TextView.OnEditorActionListener {

    final MusicLibraryActivity activity;

    SearchEditorListener(MusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        KeyboardUtils.hideKeyboard(activity);
        return false;
    }
}
