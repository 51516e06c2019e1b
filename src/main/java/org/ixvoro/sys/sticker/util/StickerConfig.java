package org.ixvoro.sys.sticker.util;

/** The sticker settings the video editor hands its sticker controller; it sets none of them yet. */
public class StickerConfig {
}
