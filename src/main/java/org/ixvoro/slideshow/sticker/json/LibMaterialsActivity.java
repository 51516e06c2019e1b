package org.ixvoro.slideshow.sticker.json;

import org.ixvoro.slideshow.sticker.online.LibStickersActivity;

/** The material library that the effects and collage screens open: the sticker store. */
public class LibMaterialsActivity extends LibStickersActivity {
}
