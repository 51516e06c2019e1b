/*
 * Reacts to selections in the effect list. A preview saves the chosen position, resource and
 * adapter on the activity and opens the effect panel with EffectCancelCallback. A change adds the
 * effect to the manager and posts ApplyEffectEditRunnable.
 */
package com.calnovio.videoeffect.activity;

import com.calnovio.videoeffect.widget.VideoEffectView;

import org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

class VideoEffectSelectHandler implements VideoEffectView.EffectSelectListener
{
    final VideoEffectActivity activity;
    
    @Override
    public void onEffectPreviewReady(final int selectedIndex, final SpecialEffectRes specialEffectRes, final SpecialEffectAdapter specialEffectAdapter) {
        // These three fields are the ones EffectCancelCallback reads when the panel is cancelled.
        this.activity.specialEffectAdapter = specialEffectAdapter;
        this.activity.specialEffectRes = specialEffectRes;
        this.activity.effectPosition = selectedIndex;
        this.activity.effectPanel.setIcon(null, this.activity.specialEffectRes.loadIconBitmap(this.activity));
        this.activity.effectPanel.show();
        // The listener is set after show, and the timer is started last.
        this.activity.effectPanel.setListener(new EffectCancelCallback(this));
        this.activity.effectPanel.startTimer();
    }
    
    @Override
    public void onEffectChanged(final int n, final SpecialEffectRes specialEffectRes) {
        this.activity.isSaved = false;
        if (this.activity.specialEffectManager == null) {
            this.activity.specialEffectManager = new SpecialEffectManager();
        }
        // The manager gets the result of copy(), not the list's own resource object.
        this.activity.specialEffectManager.addEffect(specialEffectRes.copy());
        if (this.activity.videoView != null) {
            // Only posted when the video view exists, because ApplyEffectEditRunnable uses it
            // without a check.
            this.activity.mHandler.post(new ApplyEffectEditRunnable(this));
        }
    }
    
    /** The effect list has no confirm or cancel button on this screen. */
    @Override
    public void onConfirm() {
    }

    /**
     * Nothing to do on cancel either.
     */
    @Override
    public void onCancel() {
    }

    VideoEffectSelectHandler(final VideoEffectActivity activity) {
        this.activity = activity;
    }
}
