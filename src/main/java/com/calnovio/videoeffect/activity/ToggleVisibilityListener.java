/*
 * Click listener that flips the watermark close view: INVISIBLE becomes VISIBLE, and any other
 * state, including GONE, becomes INVISIBLE.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
	final VideoEffectActivity activity;
	ToggleVisibilityListener(VideoEffectActivity a) { activity = a; }

	@Override
	public void onClick(View view) {
		activity.watermarkClose.setVisibility(activity.watermarkClose.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
	}
}
