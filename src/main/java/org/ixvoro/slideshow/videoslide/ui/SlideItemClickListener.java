/*
 * Attached to a list row's view, this listener reads the holder's adapter position at click time
 * and passes it to the adapter's itemClickListener.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

/**
 * Hands a tap on a template to the list's listener, with the template's position.
 */
class SlideItemClickListener implements View.OnClickListener {

	final VideoSlideLib.SlideListAdapter.SlideViewHolder holder;

	final VideoSlideLib.SlideListAdapter adapter;

	SlideItemClickListener(VideoSlideLib.SlideListAdapter.SlideViewHolder holder, VideoSlideLib.SlideListAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the tap is ignored.
		if (adapter.itemClickListener != null) {
			// getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
			// removed; that value is passed on unchanged.
			adapter.itemClickListener.onItemClick(holder.getAdapterPosition());
		}
	}
}
