/*
 * The lock is held while loading starts, and wait releases it so SyncNotifier can notify; the
 * thread returns at most five seconds later and sets the interrupt flag again if interrupted.
 */
package org.ixvoro.slideshow.view;

class ResourceWaitTask implements Runnable {
  final PlayFlow flow;

  ResourceWaitTask(PlayFlow flow) {
    this.flow = flow;
  }

  @Override
  public void run() {
    // Loads the current slide on the loader's thread and waits until it is done or has failed.
    synchronized (this.flow.lock) {
      this.flow.resLoader.loadImageRes(this.flow.context, this.flow.curItem, new SyncNotifier(this), true);
      try {
        this.flow.lock.wait(5000);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
