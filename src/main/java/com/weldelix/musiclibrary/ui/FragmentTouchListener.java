/*
 * Hides the soft keyboard for the fragment's activity on every touch. It returns false, so the
 * list still gets and handles the touch.
 */
package com.weldelix.musiclibrary.ui;

import android.view.MotionEvent;
import android.view.View;

import com.weldelix.musiclibrary.utils.KeyboardUtils;

class FragmentTouchListener implements View.OnTouchListener {

    final MusicListFragment fragment;

    FragmentTouchListener(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard(fragment.getActivity());
        return false;
    }
}
