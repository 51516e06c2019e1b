/*
 * Starts playback for the selection view: it makes the play animation visible before calling
 * prepareAndPlay, and skips the animation step when there is none.
 */
package org.norratec.onlinemusiclibrary.music;

import android.view.View;

class ShowPlayerRunnable implements Runnable {

    final MusicSelectView.ExpandEventHandler holder;

    ShowPlayerRunnable(MusicSelectView.ExpandEventHandler handler) {
        this.holder = handler;
    }

    @Override
    public void run() {
        // show play animation
        if (holder.selectView.playAnimationView != null) {
            holder.selectView.playAnimationView.setVisibility(View.VISIBLE);
        }

        // start playing a music
        holder.selectView.prepareAndPlay();
    }
}
