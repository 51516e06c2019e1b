package com.zenritec.photoeditor.useless;

/**
 * Both methods have empty default bodies, as AdIds writes neither of them.
 */
public interface IConfig {
    public default void ica() {
    }

    public default void icb() {
    }
}
