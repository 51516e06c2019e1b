/*
 * Only holds the VideoShowView2 given at construction; it does nothing on its own.
 */
package com.calnovio.videoeffect.widget;

/** The preview whose music player NestedPlayerErrorListener releases when the clip fails. */
class PlayerStarter {
    final VideoShowView2 videoView;

    PlayerStarter(VideoShowView2 videoView) {
        this.videoView = videoView;
    }
}
