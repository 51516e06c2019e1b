/*
 * Grid adapter for remote PIP resources. Each row shows the icon loaded through Glide and the
 * name. A downloaded item shows an APPLY tag and apply icon, any other a FREE tag and download
 * icon. Holders from onCreateViewHolder look up their views and those from getViewHolder do not.
 * Replacing an item with null removes its row, which is how the fragment drops an item once its
 * download completes.
 */
package com.calnovio.videoeffect.remotetask;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import org.ixvoro.slideshow.widget.ItemListAdapter;
import org.ixvoro.sys.util.ScreenUtil;

public class PIPOnlineAdapter extends ItemListAdapter<org.ixvoro.sys.onlinestore.res.OnlineRes, PIPOnlineAdapter.PIPOnlineViewHolder>
{
	@Override
	public PIPOnlineViewHolder onCreateViewHolder(ViewGroup viewgroup, int i, boolean b)
	{
		View itemView = View.inflate(viewgroup.getContext(), R.layout.adapter_pip_online_item, null);
		PIPOnlineViewHolder viewholder = new PIPOnlineViewHolder(itemView, true);
		return viewholder;
	}

	@Override
	public PIPOnlineViewHolder getViewHolder(View itemView)
	{
		// Holders made here skip the view lookup, so their view fields stay null.
		return new PIPOnlineViewHolder(itemView, false);
	}

	@Override
	public void onBindViewHolder(PIPOnlineViewHolder holder, int position, boolean scroll)
	{
		// Content is bound only when scroll is true and the position lies inside the data;
		// otherwise the holder keeps what it showed before.
		if (scroll && getAdapterItemCount() > position)
		{
			final View item = holder.itemView;
			if (item != null && position >= 0)
			{
				Context context = item.getContext();
				org.ixvoro.sys.onlinestore.res.OnlineRes style = getItem(position);
				RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
				builder.load(style.getIconUrl());
				// A 60%-size thumbnail request is shown first while the full bitmap loads.
				builder.thumbnail(0.6f);
				builder.into(holder.iconView);
				// A per-position transition name keeps shared-element names unique across rows.
				ViewCompat.setTransitionName(holder.iconView, "shareImage_" + position);
				View button = holder.downloadButton;
				// Width is reset to the default on each bind because a recycled holder may still
				// carry the 40 dp width set for downloaded items.
				button.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.item_sub_button_size);
				holder.nameText.setText(style.getName());
				if (!style.isDownloaded())
				{
					holder.tipText.setText("FREE");
					// Only the FREE tag is selected, so state-based styling can tell the two tags
					// apart.
					holder.tipText.setSelected(true);
					holder.downloadButton.setImageResource(R.drawable.item_download);
				}
				else
				{
					holder.tipText.setText("APPLY");
					holder.tipText.setSelected(false);
					button.getLayoutParams().width = ScreenUtil.dp2px(context, 40);
					holder.downloadButton.setImageResource(R.drawable.item_apply);
				}
			}
		}
	}

	@Override
	public void replaceItem(int position, org.ixvoro.sys.onlinestore.res.OnlineRes bean)
	{
		if (bean == null) removeItem(position);
		else super.replaceItem(position, bean);
	}

	class PIPOnlineViewHolder extends ItemViewHolder
	{
		ImageView iconView;
		ImageView downloadButton;
		TextView nameText;
		TextView tipText;

		PIPOnlineViewHolder(View itemView, boolean findView)
		{
			super(itemView, false);
			if (findView)
			{
				iconView = (ImageView) itemView.findViewById(R.id.item_icon);
				downloadButton = (ImageView) itemView.findViewById(R.id.item_download);
				nameText = (TextView) itemView.findViewById(R.id.item_name);
				tipText = (TextView) itemView.findViewById(R.id.item_tip);

				DisplayMetrics dm = itemView.getResources().getDisplayMetrics();
				int screenWidth = dm.widthPixels;
				itemView.getResources().getDimension(R.dimen.gif_item_space);
				// One dimension is used for both height and width, making the button square until
				// a bind changes its width.
				int defaultSize = (int) itemView.getResources().getDimension(R.dimen.item_sub_button_size);
				downloadButton.getLayoutParams().height = defaultSize;
				downloadButton.getLayoutParams().width = defaultSize;

				CardView cardView = (CardView) itemView.findViewById(R.id.card);
				// Negative content padding pulls the card's content 4 pixels outward on every
				// side.
				cardView.setContentPadding(-4, -4, -4, -4);
			}
		}
	}

	@Override
	public void issgc()
	{
	}

	@Override
	public void issgb()
	{
	}

	@Override
	public void issga()
	{
	}
}
