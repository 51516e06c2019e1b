/*
 * Runnable that seeks the video view to the position captured when SeekCompleteListener posted it.
 */
package com.calnovio.videoeffect.widget;

class SeekToPositionRunnable implements Runnable {
    SeekToPositionRunnable(SeekCompleteListener seekListener, int position) {
        this.seekListener = seekListener;
        this.position = position;
    }

    final SeekCompleteListener seekListener;
    final int position;

    @Override
    public void run() {
        seekListener.videoView.seekTo(position);
    }
}
