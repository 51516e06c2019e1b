package com.calnovio.videoeffect.useless;

/**
 * Implementers must provide all these no-argument methods; none have default bodies.
 */
public interface IActivity {
    public void iaa();
    public void iab();
    public void iac();
}
