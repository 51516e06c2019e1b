/*
 * Holds a reference to one SpecialEffectAdapter, fixed at construction.
 */
package org.ixvoro.slideshow.filter.effect;

class AdapterRef {
    final SpecialEffectAdapter adapter;

    AdapterRef(SpecialEffectAdapter adapter) {
        this.adapter = adapter;
    }
}
