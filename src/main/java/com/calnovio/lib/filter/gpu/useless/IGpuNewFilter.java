/*
 * Declares three no-argument void methods that every implementing class must supply.
 */
package com.calnovio.lib.filter.gpu.useless;

/**
 * Implementers must provide all these no-argument methods; none have default bodies.
 */
public interface IGpuNewFilter {
    public void ignfa();
    public void ignfb();
    public void ignfc();
}
