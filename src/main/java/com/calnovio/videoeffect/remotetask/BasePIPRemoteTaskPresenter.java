/*
 * Declares the abstract presenter operations for the PIP list screen: item selection, filling an
 * ad container, opening the selection, paging and clearing the list.
 */
package com.calnovio.videoeffect.remotetask;

import android.view.ViewGroup;

public abstract class BasePIPRemoteTaskPresenter extends com.calnovio.mvp.BasePresenter<PIPRemoteTaskView>
{
	public abstract void selectItem(int index);

	public abstract void attachContainer(ViewGroup container);

	public abstract void openSelectedPip();

	public abstract void loadNextPage();

	public abstract void resetList();
}
