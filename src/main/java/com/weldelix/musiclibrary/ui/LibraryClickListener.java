/*
 * Sends a click on any view it is attached to to the activity's openOnlineLibrary.
 */
package com.weldelix.musiclibrary.ui;

import android.view.View;

class LibraryClickListener implements View.OnClickListener {

    final MusicLibraryActivity activity;

    LibraryClickListener(MusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openOnlineLibrary();
    }
}
