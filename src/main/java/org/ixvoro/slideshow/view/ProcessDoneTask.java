/*
 * Runs PlayEndTask with the owner's flow and flag and false, then calls flow.startPlay(true) only
 * when the owner's flag is false.
 */
package org.ixvoro.slideshow.view;

class ProcessDoneTask implements Runnable {
  final ProcessProgressListener owner;

  ProcessDoneTask(ProcessProgressListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Loading done: the dialog goes, and playback goes on when the load was asked to play.
    new PlayEndTask(this.owner.flow, this.owner.flag, false).run();
    if (!this.owner.flag) {
      this.owner.flow.startPlay(true);
    }
  }
}
