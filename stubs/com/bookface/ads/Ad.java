package com.bookface.ads;

/**
 * Stand-in for the social network ads SDK's ad, as its listener receives it.
 */
public interface Ad {
}
