/*
 * Declares three no-argument void methods and is marked deprecated, so any use draws a compiler
 * warning.
 */
package com.calnovio.useless;

@Deprecated
public interface ILibRate {
        public void ilra();
        public void ilrb();
        public void ilrc();
	}
