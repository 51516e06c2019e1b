/*
 * Posted when the effect cap is reached; it fills the max_effect_num string with 30 and shows it
 * as a short toast.
 */
package com.calnovio.videoeditor.activity;

import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import com.calnovio.common.util.ToastUtils;

class MaxEffectToastTask implements Runnable {
    final EffectProgressListener owner;

    MaxEffectToastTask(EffectProgressListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String format = owner.activity.getResources().getString(R.string.max_effect_num);
        // 30 must match the limit checked in EffectProgressListener.onAddClick, and the format
        // string needs one integer placeholder.
        String content = String.format(format, 30);
        ToastUtils.show(owner.activity, content, Toast.LENGTH_SHORT);
    }
}
