package com.zenritec.collage.resource.background;

import org.ixvoro.sys.resource.WBImageRes;

/** An image behind the collage, tiled (FitType.TITLE) or stretched (FitType.SCALE). */
public class BackgroundImageRes extends WBImageRes {
}
