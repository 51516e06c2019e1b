/*
 * Declares three no-argument void methods for an implementing class to supply; the interface has
 * no logic.
 */
package com.calnovio.useless;

public interface ISlideShowGifAdapter {
        public void issgaa();
        public void issgab();
        public void issgac();
	}
