/*
 * Declares two void methods, cantWork and didntWork; there are no constants or state.
 */
package org.ixvoro.slideshow.useless.edit;

/**
 * Implementers must provide all these no-argument methods; none have default bodies.
 */
public interface IEditView {
    public void cantWork();
    public void didntWork();
}
