/*
 * Its isa, isb and isc match IStickerOnline's, so a class implementing both writes each of them
 * once.
 */
package org.ixvoro.slideshow.useless.sticker;

/**
 * Implementers must provide all these no-argument methods; none have default bodies.
 */
public interface IStickerScrollViewPager {
    public void isa();
    public void isb();
    public void isc();
}
