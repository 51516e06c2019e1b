/*
 * Runnable posted by StartClickListener that calls playFromCutStart on that listener's activity.
 */
package org.ixvoro.mediautils.activity;

class LoadMediaRunnable implements Runnable {
  final StartClickListener mOuter;

  LoadMediaRunnable(StartClickListener outer) {
    mOuter = outer;
  }

  @Override
  public void run() {
    mOuter.activity.playFromCutStart();
  }
}
