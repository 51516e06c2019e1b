/*
 * When run, gives focus to the activity's search view; it is posted after each load finishes.
 */
package org.norratec.ringtone;

class SearchFocusRunnable implements Runnable {
    final MusicSelectorActivity activity;
    SearchFocusRunnable(MusicSelectorActivity musicSelectorActivity) {
        activity = musicSelectorActivity;
    }
    public void run() {

        this.activity.searchView.requestFocus();
    }
}
