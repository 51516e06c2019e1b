package com.calnovio.media.player.core.holder;

/** The share screen's holder of a media player; the screen only declares a field of it. */
public class MediaPlayerHolder {
}
