/*
 * Runnable that shows a long toast asking the user to reselect an invalid audio file; being a
 * Runnable, it can be posted to a handler to run on that handler's thread.
 */
package org.ixvoro.mediautils.activity;

import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;

class InvalidAudioToast implements Runnable{
  final AudioEditorActivity activity;

  InvalidAudioToast(AudioEditorActivity audioEditorActivity){
    this.activity = audioEditorActivity;
  }

  @Override
  public void run() {
    ToastUtils.showText(activity, "Select audio is inValid!!! please reselect!", Toast.LENGTH_LONG);
  }
}
