/*
 * Handles a click in an effect list. It looks up the effect at the clicked position in the view's
 * effect set. Only when both that effect and the view's listener exist does it report
 * onEffectChanged and then mark the position selected in the effect adapter, so a null on either
 * side leaves the selection unchanged.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

class EffectItemClickListener implements AdapterView.OnItemClickListener {
    EffectItemClickListener(VideoEffectView videoEffectView) {
        this.effectView = videoEffectView;
    }

    final VideoEffectView effectView;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SpecialEffectRes f = effectView.effects.getRes(position);
        if (f != null && effectView.listener != null) {
            effectView.listener.onEffectChanged(position, f);
            effectView.effectAdapter.selectPosition(position);
        }
    }
}
