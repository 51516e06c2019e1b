/*
 * Runnable owned by the audio editor's ShareClickListener: it pauses playback and only then opens
 * the share dialog.
 */
package org.ixvoro.mediautils.activity;

class ReloadAndShowRunnable implements Runnable {
  final AudioEditorActivity.ShareClickListener owner;

  ReloadAndShowRunnable(AudioEditorActivity.ShareClickListener shareClickListener) {
    owner = shareClickListener;
  }

  @Override
  public void run() {
    //pausePlayback()方法用来暂停音频
    owner.activity.pausePlayback();
    owner.activity.showShareDialog();
  }
}
