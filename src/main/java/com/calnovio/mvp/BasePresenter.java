/*
 * Adds attachView(view, start), isViewAttached and getView over the common presenter, each
 * forwarding to the parent's own call.
 */
package com.calnovio.mvp;

/** The common presenter under the names the online PIP screen uses; attaching can start it. */
public abstract class BasePresenter<V> extends com.calnovio.common.BasePresenter<V> {

    public void attachView(V view, boolean start) {
        attachView(view);
        if (start) {
            start();
        }
    }

    public boolean isViewAttached() {
        return isAttached();
    }

    public V getView() {
        return getAttachedView();
    }
}
