/*
 * Declares six void methods and no constants, no state and no required order of calls between
 * them.
 */
package org.ixvoro.slideshow.useless.homeflow;

/**
 * Implementers must provide all these no-argument methods; none have default bodies.
 */
public interface IHomeFlowThemeUi {
    public void ihfa();
    public void ihfb();
    public void ihfc();
    public void ihftua();
    public void ihftub();
    public void ihfthuc();
}
