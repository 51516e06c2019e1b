/*
 * Holds the effect list behind per-instance locks, so one call at a time touches it. Out-of-range
 * indexes give null on read and are ignored on remove. Removing shifts every later index down by
 * one.
 */
package org.ixvoro.slideshow.filter.effect;

import java.util.ArrayList;
import java.util.List;

/** The special effects laid on the show, each over its own range of the show's time. */
public class SpecialEffectManager {
    private final List<SpecialEffectRes> effects = new ArrayList<SpecialEffectRes>();

    public synchronized void addEffect(SpecialEffectRes effect) {
        effects.add(effect);
    }

    public synchronized SpecialEffectRes getEffect(int index) {
        return index >= 0 && index < effects.size() ? effects.get(index) : null;
    }

    public synchronized int getEffectCount() {
        return effects.size();
    }

    public synchronized void removeEffect(int index) {
        if (index >= 0 && index < effects.size()) {
            effects.remove(index);
        }
    }

    public synchronized void clear() {
        effects.clear();
    }
}
