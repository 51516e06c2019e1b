/*
 * Reloads the activity's loader after each edit of the search field, passing the full current text
 * and using the activity as the loader callbacks.
 */
package com.weldelix.musiclibrary.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the search text reloads the list with the text as "search_str".
 */
class SearchTextWatcher implements TextWatcher {

    final MusicLibraryActivity activity;

    SearchTextWatcher(MusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Bundle bundle = new Bundle();
        bundle.putString("search_str", s.toString());
        // restartLoader discards the previous load under this id, so each keystroke replaces the
        // earlier query. An empty field sends an empty string, not null.
        activity.getSupportLoaderManager().restartLoader(activity.initialLoaderId, bundle, activity);
    }
}
