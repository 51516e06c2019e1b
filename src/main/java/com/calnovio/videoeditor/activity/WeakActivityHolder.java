/*
 * Wraps an object in a WeakReference, so holding the wrapper does not keep that object from being
 * garbage-collected.
 */
package com.calnovio.videoeditor.activity;

import java.lang.ref.WeakReference;

/**
 * Holds a screen weakly, so that a listener that outlives it does not keep it.
 */
public class WeakActivityHolder<T> {
    private final WeakReference<T> target;

    public WeakActivityHolder(T target) {
        this.target = new WeakReference<T>(target);
    }

    /** The screen, or null once it is gone. */
    public T getTarget() {
        return target.get();
    }
}
