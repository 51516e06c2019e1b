/*
 * Ignores clicks. Setting it still makes a view clickable, so that view takes taps itself.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
    final VideoEffectActivity activity;
    
    public void onClick(View view) {}

    EmptyClickListener(final VideoEffectActivity activity) {
        this.activity = activity;
    }
}
