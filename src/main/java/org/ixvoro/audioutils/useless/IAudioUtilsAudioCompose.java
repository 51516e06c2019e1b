/*
 * Declares three no-argument void methods that any implementing class must provide.
 */
package org.ixvoro.audioutils.useless;

public interface IAudioUtilsAudioCompose {
	public void iauaca();

	public void iauacb();

	public void iauacc();
}
