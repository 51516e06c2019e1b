/*
 * Declares three no-argument void methods for an implementing class to supply; the interface has
 * no logic.
 */
package com.calnovio.useless;

public interface ISlideShowContent {
        public void issca();
        public void isscb();
        public void isscc();
	}
