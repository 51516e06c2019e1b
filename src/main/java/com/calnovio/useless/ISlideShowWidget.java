/*
 * Declares three void methods with the same names as ISlideShowGif, so one method set satisfies
 * both.
 */
package com.calnovio.useless;

public interface ISlideShowWidget {
        public void issga();
        public void issgb();
        public void issgc();
	}
