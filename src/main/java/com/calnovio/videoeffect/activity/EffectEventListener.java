/*
 * Receives events from the effect adjust panel: range changes, add requests and removals. Each
 * edit clears the activity's isSaved flag, and work that touches the video view or manager is
 * posted to mHandler. The manager is created lazily, and at most 30 effects can be added.
 */
package com.calnovio.videoeffect.activity;

import com.calnovio.videoeffect.widget.EffectAdjustPanel;

import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

class EffectEventListener implements EffectAdjustPanel.EffectAdjustListener
{
    final VideoEffectActivity activity;
    
    @Override
    public void onRangeChanged(final int index, final float start, final float end, final boolean duringScrolling) {
        // Every range change marks the project unsaved, even when the index finds no effect.
        this.activity.isSaved = false;
        if (this.activity.videoView != null) {
            this.activity.videoView.pause();
        }
        if (this.activity.specialEffectManager != null) {
            final SpecialEffectRes effect = this.activity.specialEffectManager.getEffect(index);
            if (effect != null) {
                effect.setRange(start, end);
                if (this.activity.videoView != null) {
                    // Seeks to the new start, a fraction of the cut duration.
                    this.activity.mHandler.post(new SeekToRunnable(this, start));
                }
            }
        }
    }
    
    @Override
    public void onAddClick() {
        if (this.activity.videoView != null) {
            this.activity.videoView.pause();
        }
        if (this.activity.specialEffectManager == null) {
            this.activity.specialEffectManager = new SpecialEffectManager();
        }
        // With 30 or more effects, a toast reports the limit and the effect list stays closed;
        // with 29 or fewer, the list opens. isSaved is not cleared here because nothing changes
        // until an effect is picked.
        if (this.activity.specialEffectManager.getEffectCount() >= 30) {
            this.activity.mHandler.post(new ShowMaxEffectToastRunnable(this));
        }
        else {
            this.activity.switchBottomPanel(VideoEffectActivity.BottomType.Effect);
        }
    }
    
    @Override
    public void onEffectRemoved(final int index) {
        this.activity.isSaved = false;
        // The removal is done by ApplyEffectRunnable on the handler, not within this callback.
        this.activity.mHandler.post(new ApplyEffectRunnable(this, index));
    }
    
    EffectEventListener(final VideoEffectActivity activity) {
        this.activity = activity;
    }
}
