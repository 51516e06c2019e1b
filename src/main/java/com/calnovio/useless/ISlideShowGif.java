/*
 * Declares three void methods whose names ISlideShowSave, ISlideShowSticker, ISlideShowUtil and
 * ISlideShowWidget reuse exactly.
 */
package com.calnovio.useless;

public interface ISlideShowGif {
        public void issga();
        public void issgb();
        public void issgc();
	}
