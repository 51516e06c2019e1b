/*
 * Shows a short toast saying that the maximum number of effects has been reached.
 */
package com.calnovio.videoeffect.activity;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;

class ShowMaxEffectToastRunnable implements Runnable {
    final EffectEventListener eventListener;

    @Override
    public void run() {
        // 30 fills the resource's format argument and matches the limit checked in
        // EffectEventListener.onAddClick.
        String format = String.format(this.eventListener.activity.getResources().getString(R.string.max_effect_num), new Object[]{30});
        ToastUtils.show(this.eventListener.activity, format, 0);
    }

    ShowMaxEffectToastRunnable(final EffectEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
