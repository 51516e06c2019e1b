/*
 * Declares three no-argument void methods that any implementing class must provide.
 */
package org.ixvoro.audioutils.useless;

public interface IAudioUtilJniNative {
	public void iaujna();

	public void iaujnb();

	public void iaujnc();
}
