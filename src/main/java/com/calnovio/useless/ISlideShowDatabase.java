/*
 * Declares three no-argument void methods for an implementing class to supply; the interface has
 * no logic.
 */
package com.calnovio.useless;

public interface ISlideShowDatabase {
        public void issda();
        public void issdb();
        public void issdc();
	}
