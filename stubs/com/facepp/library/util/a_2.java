package com.facepp.library.util;

import android.content.Context;

/**
 * Stand-in for the face-detection SDK's helper (outside code that no registry serves). The sticker
 * camera makes one and calls nothing on it, so it only holds the context.
 */
public class a_2 {
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }
}
