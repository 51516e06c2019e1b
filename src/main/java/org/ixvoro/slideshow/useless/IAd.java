/*
 * Declares two void methods, doSomething and rest; it holds no constants or state.
 */
package org.ixvoro.slideshow.useless;

/**
 * Implementers must provide all these no-argument methods; none have default bodies.
 */
public interface IAd {
    public void doSomething();
    public void rest();
}
