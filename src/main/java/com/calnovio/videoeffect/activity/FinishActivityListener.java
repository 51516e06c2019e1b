/*
 * Click listener that closes the activity and then dismisses the dialog. On SDK levels above 12 it
 * calls onPlaybackIdle first. If anything is thrown, finish is still called before the dialog
 * dismissal.
 */
package com.calnovio.videoeffect.activity;

import android.os.Build;
import android.view.View;

import com.calnovio.videoeffect.ui.EffectDialogFragment;

class FinishActivityListener implements View.OnClickListener {
	final VideoEffectActivity activity;
	final EffectDialogFragment dialog;
	FinishActivityListener(VideoEffectActivity a, EffectDialogFragment d) {
		activity = a;
		dialog = d;
	}

	@Override
	public void onClick(View button) {
		try {
			int sdk = android.os.Build.VERSION.SDK_INT;
			if (sdk > 12) {
				activity.onPlaybackIdle();
				activity.finish();
			} else {
				activity.finish();
			}
		}
		catch (Exception e) {
			activity.finish();
		}
		catch (Throwable e) {
			activity.finish();
		}
		dialog.dismissAllowingStateLoss();
	}
}
