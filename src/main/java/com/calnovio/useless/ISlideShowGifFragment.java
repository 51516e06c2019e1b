/*
 * Declares three no-argument void methods for an implementing class to supply; the interface has
 * no logic.
 */
package com.calnovio.useless;

public interface ISlideShowGifFragment {
        public void issgfa();
        public void issgfb();
        public void issgfc();
	}
