/*
 * Declares two void methods, effect and filter; there are no constants or state.
 */
package org.ixvoro.slideshow.useless.filter;

/**
 * Implementers must provide all these no-argument methods; none have default bodies.
 */
public interface IFilterEffect {
    public void effect();
    public void filter();
}
