/*
 * Declares three methods, ivewa, ivewb and ivewc, which take no arguments and return nothing.
 */
package com.calnovio.videoeffect.useless;

/**
 * Implementers must provide all these no-argument methods; none have default bodies.
 */
public interface IVideoEffectWidget {
    public void ivewa();
    public void ivewb();
    public void ivewc();
}
