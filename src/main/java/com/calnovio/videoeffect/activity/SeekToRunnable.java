package com.calnovio.videoeffect.activity;

class SeekToRunnable implements Runnable
{
    final float startPercent;
    final EffectEventListener eventListener;
    
    @Override
    public void run() {
        // startPercent is the fraction of the cut duration that the range bar hands on (as
        // setRange reads it). For example, 0.25 with a duration of 8000 gives seekTo(2000).
        this.eventListener.activity.videoView.seekTo((int)(this.startPercent * this.eventListener.activity.videoView.getVideoCutDuration()));
    }
    
    SeekToRunnable(final EffectEventListener eventListener, final float startPercent) {
        this.eventListener = eventListener;
        this.startPercent = startPercent;
    }
}
