/*
 * Robolectric replaces the GIF decoder handle's constructor that takes an AssetFileDescriptor with
 * this one, so no handle is ever built and every such open ends in an IOException.
 */
package org.ixvoro.slideshow.host;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: the GIF decoder's native library can't load under Robolectric, so opening a
 * GIF resource fails as a bad file does (GifDrawable(Resources, int) throws IOException), and the
 * loading screens go on without their spinner. Set for every run in robolectric.properties.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class ShadowGifInfoHandle {
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        afd.close();
        throw new IOException("no GIF decoder under Robolectric");
    }
}
