package org.b.a;

/**
 * Marker interface of the ringtone screens; it declares no methods.
 */
public interface a_2 {
}
