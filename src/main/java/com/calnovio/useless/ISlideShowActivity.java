/*
 * Declares three no-argument void methods for an implementing class to supply; the interface has
 * no logic.
 */
package com.calnovio.useless;

public interface ISlideShowActivity {
        public void issaa();
        public void issab();
        public void issac();
	}
