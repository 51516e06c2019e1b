/*
 * Click listener that dismisses the given effect dialog with the state-loss-tolerant dismissal, so
 * it does not throw once the activity's state is saved.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.EffectDialogFragment;

class DismissDialogListener implements View.OnClickListener {
	final VideoEffectActivity activity;
	final EffectDialogFragment dialog;
	DismissDialogListener(VideoEffectActivity a, EffectDialogFragment d) {
		activity = a;
		dialog = d;
	}

	@Override
	public void onClick(View button) {
		dialog.dismissAllowingStateLoss();
	}
}
