/*
 * Turns the refresh view's pull-up load-more gesture into a request for the presenter's next page
 * of items.
 */
package com.calnovio.videoeffect.remotetask;

import com.andview.refreshview.XRefreshView;

class RefreshListener extends XRefreshView.SimpleXRefreshListener
{
	final PIPRemoteTaskFragment fragment;

	RefreshListener(PIPRemoteTaskFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(boolean isSilence)
	{
		fragment.presenter.loadNextPage();
	}
}
