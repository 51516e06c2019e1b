/*
 * Lets a presenter of type T be wired into a view through setPresenter.
 */
package com.calnovio.common;

/** A screen part that a presenter drives. */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
