/*
 * Handles a click in an effect list in which some effects may be locked. It looks up the effect at
 * the clicked position. When the effect and the view's listener both exist, an effect flagged
 * locked is checked again through UnlockState, using the view's context and the effect name. A
 * still-locked effect hands the listener the position, effect and adapter through
 * onEffectPreviewReady. Unlocked and never-locked effects follow the normal onEffectChanged and
 * selectPosition path.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

class GatedEffectItemClickListener implements AdapterView.OnItemClickListener {
    GatedEffectItemClickListener(VideoEffectView videoEffectView) {
        this.effectView = videoEffectView;
    }

    final VideoEffectView effectView;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SpecialEffectRes f = effectView.effects.getRes(position);
        if (f != null && effectView.listener != null) {
            // A locked effect that UnlockState still holds locked goes to onEffectPreviewReady
            // and leaves the adapter selection unchanged. Every other effect is selected normally.
            if (f.isLocked())
            {
                // Uses the saved unlock state for this effect name rather than only the resource's
                // own locked flag.
                if (SpecialEffectRes.UnlockState.isLocked(effectView.context, f.getName()))
                {
                    effectView.listener.onEffectPreviewReady(position, f, effectView.effectAdapter);
                }
                else {
                    effectView.listener.onEffectChanged(position, f);
                    effectView.effectAdapter.selectPosition(position);
                }
            }
            else {
                effectView.listener.onEffectChanged(position, f);
                effectView.effectAdapter.selectPosition(position);
            }
        }
    }
}
