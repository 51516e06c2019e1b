/*
 * Forwards taps on list items to the fragment's presenter as a selection of that adapter position,
 * starting the download-or-open flow.
 */
package com.calnovio.videoeffect.remotetask;

import android.support.v7.widget.RecyclerView;

class ItemClickListener extends com.calnovio.videoeffect.widget.ItemActionListener.Adapter
{
	final PIPRemoteTaskFragment fragment;


	ItemClickListener(PIPRemoteTaskFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position)
	{
		fragment.presenter.selectItem(position);
	}
}
