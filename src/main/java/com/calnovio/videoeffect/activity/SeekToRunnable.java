package com.calnovio.videoeffect.activity;

class SeekToRunnable implements Runnable
{
    final float startPercent;
    final EffectEventListener eventListener;
    
    @Override
    public void run() {
        // startPercent is taken as a percentage of the cut duration. For example, 25 with a
        // duration of 8000 gives seekTo(2000).
        this.eventListener.activity.videoView.seekTo((int)(this.startPercent * 1.0f / 100.0f * this.eventListener.activity.videoView.getVideoCutDuration()));
    }
    
    SeekToRunnable(final EffectEventListener eventListener, final float startPercent) {
        this.eventListener = eventListener;
        this.startPercent = startPercent;
    }
}
