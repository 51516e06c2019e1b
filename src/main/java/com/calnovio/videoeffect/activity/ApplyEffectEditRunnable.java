/*
 * Posted by VideoEffectSelectHandler after an effect is added, and only when videoView was
 * non-null at posting. Hands the effect manager to the video view, applies and previews the
 * effects, and then opens the effect edit panel.
 */
package com.calnovio.videoeffect.activity;

class ApplyEffectEditRunnable implements Runnable
{
    final VideoEffectSelectHandler selectHandler;
    
    @Override
    public void run() {
        // The manager must be set before applyEffects so that the new effect is included.
        this.selectHandler.activity.videoView.setSpecialEffectShowManager(this.selectHandler.activity.specialEffectManager);
        this.selectHandler.activity.videoView.applyEffects();
        this.selectHandler.activity.videoView.refreshPreview();
        this.selectHandler.activity.switchBottomPanel(VideoEffectActivity.BottomType.Effect_Edit);
    }
    
    ApplyEffectEditRunnable(final VideoEffectSelectHandler selectHandler) {
        this.selectHandler = selectHandler;
    }
}
