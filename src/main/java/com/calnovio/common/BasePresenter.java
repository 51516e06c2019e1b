/*
 * Keeps one view reference from attachView until detachView; after detach, getAttachedView returns
 * null, so callers test isAttached before using the view.
 */
package com.calnovio.common;

/** Drives one attached view; start() begins its work. */
public abstract class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isAttached() {
        return view != null;
    }

    public V getAttachedView() {
        return view;
    }

    public abstract void start();
}
