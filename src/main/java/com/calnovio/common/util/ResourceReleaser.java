/*
 * A single shared instance whose release calls AppResources.refresh; it keeps no state of its own,
 * so calling release twice just refreshes twice.
 */
package com.calnovio.common.util;

import org.ixvoro.slideshow.utils.AppResources;

/**
 * Frees the pictures that the players share before a screen hands over to another one.
 */
public class ResourceReleaser {
    private static final ResourceReleaser INSTANCE = new ResourceReleaser();

    public static ResourceReleaser getInstance() {
        return INSTANCE;
    }

    public void release() {
        AppResources.refresh();
    }
}
