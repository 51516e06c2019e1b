/*
 * Runnable that hands its run straight to the PlaybackStarter given at construction.
 */
package org.ixvoro.slideshow.view;

class PlaybackRetryTask implements Runnable {
  final PlaybackStarter starter;

  PlaybackRetryTask(PlaybackStarter starter) {
    this.starter = starter;
  }

  @Override
  public void run() {
    this.starter.run();
  }
}
