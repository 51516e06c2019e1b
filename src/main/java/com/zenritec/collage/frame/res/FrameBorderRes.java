package com.zenritec.collage.frame.res;

import org.ixvoro.sys.resource.WBImageRes;

/** A frame drawn over the whole collage: its image is stretched to the collage's bounds. */
public class FrameBorderRes extends WBImageRes {
}
