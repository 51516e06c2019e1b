/*
 * Click handler that closes the effect screen by finishing its FxEffectActivity.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class FxEffectCloseListener implements View.OnClickListener {

    final FxEffectActivity activity;
    FxEffectCloseListener(FxEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
