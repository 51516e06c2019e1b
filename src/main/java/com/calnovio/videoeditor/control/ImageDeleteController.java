/*
 * Runs after a clip was removed from the list: delete() first makes PlayControl.rebuild hand the
 * remaining clips to the player, and only then notifies the optional listener, so the listener
 * already sees the updated player.
 */
package com.calnovio.videoeditor.control;

/**
 * After a clip was taken out of the clip list, hands the rest to the player and tells the screen.
 */
public class ImageDeleteController {

    public interface ImageDeleteListener {
        void onDeleteFinished();
    }

    private final PlayControl playControl;
    private final ImageDeleteListener listener;

    public ImageDeleteController(PlayControl playControl, ImageDeleteListener listener) {
        this.playControl = playControl;
        this.listener = listener;
    }

    public void delete() {
        playControl.rebuild();
        if (listener != null) {
            listener.onDeleteFinished();
        }
    }
}
