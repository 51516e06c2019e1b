package com.calnovio.mvp;

/** Drives one attached view; start() begins its work, and attaching can start it at once. */
public abstract class BasePresenter<V> {
    private V view;

    public void attachView(V view, boolean start) {
        this.view = view;
        if (start) {
            start();
        }
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    public abstract void start();
}
