/*
 * Posted to the UI thread after a failed download; tells the still-attached view to show the
 * failure state.
 */
package com.calnovio.videoeffect.remotetask;

class PresenterRetryTask implements Runnable
{
	final PIPRemoteTaskPresenter presenter;

	PresenterRetryTask(PIPRemoteTaskPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void run()
	{
		if (presenter.isViewAttached()) presenter.getView().onFinished();
	}
}
