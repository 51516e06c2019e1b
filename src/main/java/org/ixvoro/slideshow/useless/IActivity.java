/*
 * Neither method needs overriding; each does nothing unless an implementer overrides it.
 */
package org.ixvoro.slideshow.useless;

/**
 * Both methods have empty default bodies, as MediaStoragePaths writes neither of them.
 */
public interface IActivity {
    public default void notWork() {
    }

    public default void useless() {
    }
}
