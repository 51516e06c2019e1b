/*
 * Click listener set on the music select view; its onClick is empty, so clicks on the backdrop do
 * nothing.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class MusicSelectBackdropClickListener implements View.OnClickListener {
    final SlideShowMusicListener owner;

    MusicSelectBackdropClickListener(SlideShowMusicListener owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
    }
}
