/*
 * Lists the template's photo paths as 56dp square thumbnails loaded with Glide; tapping one asks
 * the activity to replace the photo at that position. The count reads activity.slideBean on every
 * call, so the list stays empty until the bean is set and notifyDataSetChanged is called.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.ixvoro.sys.util.ScreenUtil;

/**
 * The template's photos in a row; a tap picks the photo that takes that one's place.
 */
class SlideImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	final VideoSlideActivity activity;

	SlideImageAdapter(VideoSlideActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getItemCount() {
		// Zero while slideBean is null, so onBindViewHolder is never called before a bean exists.
		return activity.slideBean == null ? 0 : activity.slideBean.picPath.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView image = new ImageView(parent.getContext());
		int size = ScreenUtil.dip2px(parent.getContext(), 56);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
		// The margins are raw pixels, unlike the dp-converted size.
		params.setMargins(4, 4, 4, 4);
		image.setLayoutParams(params);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Anonymous subclass because RecyclerView.ViewHolder is abstract; the ImageView itself is
		// the item view.
		return new RecyclerView.ViewHolder(image) {
		};
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		Glide.with(activity).load(activity.slideBean.picPath.get(position)).into((ImageView) holder.itemView);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads getAdapterPosition at tap time rather than the bound position, so the
				// index stays right after items move.
				activity.replacePhoto(holder.getAdapterPosition());
			}
		});
	}
}
