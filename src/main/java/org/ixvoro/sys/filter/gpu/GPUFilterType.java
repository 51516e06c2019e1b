/*
 * Names only; ordinals follow declaration order, with NOFILTER at 0.
 */
package org.ixvoro.sys.filter.gpu;

/** The colour filters that the filter bars offer; NOFILTER leaves the picture as it is. */
public enum GPUFilterType {
    NOFILTER, SURI, TAYLOR, MONROE, SHIRLEY, HEPBURN, LILIANE, ALSA, GARBO, INGRID, MIHO, BETTY,
    SOPHIA, CLARENDON, DOGPATCH, VIVIEN, AUDREY
}
