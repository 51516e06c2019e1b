package com.calnovio.mvp;

/** The common view, under the online PIP screen's package. */
public interface BaseView<T> extends com.calnovio.common.BaseView<T> {
}
