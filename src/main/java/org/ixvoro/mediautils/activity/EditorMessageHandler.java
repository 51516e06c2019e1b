/*
 * Handler for the audio editor: a message whose what is 259, the value DelayedDismissListener
 * queues, calls exportAudio on the activity, and every message also reaches the base Handler
 * afterwards.
 */
package org.ixvoro.mediautils.activity;

import android.os.Handler;
import android.os.Message;

class EditorMessageHandler extends Handler {
  final AudioEditorActivity activity;

  EditorMessageHandler(AudioEditorActivity audioEditorActivity) {
    this.activity = audioEditorActivity;
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == 259) {
      activity.exportAudio();
    }
    super.handleMessage(message);
  }
}
