/*
 * Runnable that shows the watermark close view or hides it as INVISIBLE, which keeps its layout
 * space, and does nothing if that view is absent.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class ViewVisibilityTask implements Runnable {
	final VideoEffectActivity activity;
	final boolean visible;
	ViewVisibilityTask(VideoEffectActivity a, boolean v) {
		activity = a;
		visible = v;
	}
	@Override
	public void run() { if (null != activity.watermarkClose) activity.watermarkClose.setVisibility(visible ? View.VISIBLE : View.INVISIBLE); }
}
