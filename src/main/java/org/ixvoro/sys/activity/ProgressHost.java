/*
 * createController returns another ProgressHost; each implementation decides which one.
 */
package org.ixvoro.sys.activity;

/**
 * The activities, fragments and dialogs that show the progress dialog; each may hand back a
 * controller of its own.
 */
public interface ProgressHost
{
	ProgressHost createController();
}
