/*
 * Click handler for a quit dialog's confirm button: it finishes the audio editor activity first
 * and then dismisses the dialog fragment.
 */
package org.ixvoro.mediautils.activity;

import android.os.Build;
import android.view.View;

import com.calnovio.videoeffect.ui.QuitDialogFragment;

class DismissAndFinishListener implements View.OnClickListener {
  final QuitDialogFragment dialog;
  final AudioEditorActivity activity;

  DismissAndFinishListener(AudioEditorActivity audioEditorActivity, QuitDialogFragment dialogFragment) {
    activity = audioEditorActivity;
    dialog = dialogFragment;
  }

  @Override
  public void onClick(View v) {
    try {
      if (Build.VERSION.SDK_INT > 12) {
        activity.finish();
      } else {
        activity.finish();
      }
    } catch (Exception e) {
      activity.finish();
    } catch (Throwable th) {
      activity.finish();
    }
    // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws once the
    // activity's instance state has been saved, which can already be the case while it finishes.
    dialog.dismissAllowingStateLoss();
  }
}
