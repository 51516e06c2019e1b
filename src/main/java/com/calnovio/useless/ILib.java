/*
 * Declares three no-argument void methods that an implementing class must supply; it holds no
 * state.
 */
package com.calnovio.useless;

public interface ILib {
        public void ila();
        public void ilb();
        public void ilc();
	}
