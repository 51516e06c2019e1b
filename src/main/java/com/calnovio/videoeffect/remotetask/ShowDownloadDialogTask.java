/*
 * Queued by the fragment when a download fails with no dialog visible; when run, it forwards the
 * failure to the dialog helper.
 */
package com.calnovio.videoeffect.remotetask;

class ShowDownloadDialogTask implements Runnable
{
	final PIPRemoteTaskFragment fragment;

	ShowDownloadDialogTask(PIPRemoteTaskFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.downloadDialog.onFinished();
	}
}
