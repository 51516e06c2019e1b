/*
 * Does nothing on click; set on the music select view so that taps on it stay with that view.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class EmptyMusicClickListener implements View.OnClickListener
{
    final MusicSelectCallback holder;
    
    public void onClick(final View view) {
    }
    
    EmptyMusicClickListener(final MusicSelectCallback holder) {
        this.holder = holder;
    }
}
