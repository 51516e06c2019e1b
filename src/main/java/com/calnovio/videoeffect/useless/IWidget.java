/*
 * Declares three methods, iwa, iwb and iwc, which take no arguments and return nothing.
 */
package com.calnovio.videoeffect.useless;

/**
 * Implementers must provide all these no-argument methods; none have default bodies.
 */
public interface IWidget {
    public void iwa();
    public void iwb();
    public void iwc();
}
