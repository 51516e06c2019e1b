/*
 * A click handler whose click does nothing; its stored activity is unused.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    NoOpClickListener(VideoEffectActivity host) { activity = host; }

    @Override
    public void onClick(View v) {}
}
