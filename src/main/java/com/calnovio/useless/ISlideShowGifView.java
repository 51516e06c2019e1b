/*
 * Declares three no-argument void methods for an implementing class to supply; the interface has
 * no logic.
 */
package com.calnovio.useless;

public interface ISlideShowGifView {
        public void issgva();
        public void issgvb();
        public void issgvc();
	}
