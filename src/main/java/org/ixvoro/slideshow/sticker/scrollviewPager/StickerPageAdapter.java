/*
 * Drives one page of a sticker group, choosing the cell type from the group type. ASSERT and
 * SDCARD groups get 8 BgHolder cells indexed from page*8. An ONLINE group with no thumbs gets one
 * full-span cell hosting a StickerThumbAdapter grid, and any other group gets one full-span banner
 * cell with a download button. Sticker taps from both grid kinds end at
 * listener.onStickerSelected. Every BgHolder created is kept in a list so recycleBitmaps can free
 * its images.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.sticker.StickerResource;
import org.ixvoro.slideshow.sticker.online.OnlineStickerManager;
import org.ixvoro.slideshow.useless.sticker.IStickerScrollViewPager;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.util.ScreenUtil;

/**
 * Adapter for one page of a sticker group: a grid of 8 stickers for local groups,
 * or a single online group item.
 */
public class StickerPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IStickerScrollViewPager {

	/**
	 * The position passed to onStickerSelected is the cell position on the page or in the
	 * thumbnail grid, not the resource's index in the group list.
	 */
	public interface OnStickerSelectedListener {
		void onStickerSelected(int position, WBRes java);

		void onGroupSelected(GroupRes group, int page);
	}

	OnStickerSelectedListener listener;

	/**
	 * This is a zero-based page number; page p covers resources p*8 through p*8+7.
	 */
	int page = 0;
	GroupRes group;
	private Context context;

	public StickerPageAdapter(Context context, GroupRes group, int page) {
		super();
		this.context = context;
		this.group = group;
		this.page = page;
	}

	@Override
	public int getItemCount() {
		// Local pages always report 8 cells, even when fewer resources remain; bind and the click
		// listener skip cells that fall past the end of the list.
		if (group.getGroupType() == GroupRes.GroupType.ASSERT || group.getGroupType() == GroupRes.GroupType.SDCARD) {
			return 8;
		}
        return 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
        RecyclerView.ViewHolder holder = null;
		if (group.getGroupType() == GroupRes.GroupType.ASSERT || group.getGroupType() == GroupRes.GroupType.SDCARD) {
			view = LayoutInflater.from(context).inflate(R.layout.view_bg_grid_item, parent, false);
            holder = new BgHolder(view);
            // Every grid cell created is recorded here so recycleBitmaps can reach it; entries are
            // never removed.
            bgHolders.add((BgHolder) holder);
		} else if (group.getGroupType() == GroupRes.GroupType.ONLINE
				&& (group.getThumbs() == null || group.getThumbs().isEmpty())) {
			view = LayoutInflater.from(context).inflate(R.layout.view_grid_item_online, parent, false);
			// Full span makes the single cell take the whole width under a staggered grid. The
			// cast expects the parent to supply StaggeredGridLayoutManager params.
			StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.setFullSpan(true);
                if (view != null) {
                    view.setLayoutParams(layoutParams);
                }
			}
			holder = new OnlineReviewHolder(view);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.stickers_group_item_new, parent, false);
			StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.setFullSpan(true);
                if (view != null) {
                    view.setLayoutParams(layoutParams);
                }
			}
			holder = new GroupItemHolder(view);
		}

		return holder;
	}

	public void setListener(OnStickerSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
		if (arg0 instanceof BgHolder) {
			((BgHolder) arg0).bind(group, arg1);
		}else if(arg0 instanceof GroupItemHolder){
			((GroupItemHolder)arg0).bind(group);
		}else if(arg0 instanceof OnlineReviewHolder){
			((OnlineReviewHolder)arg0).bind(group);
		}
    }

	/**
	 * The view is cleared before the bitmap is recycled, so it no longer draws a freed bitmap. A
	 * view whose drawable is not a BitmapDrawable is left unchanged.
	 */
	public void recycleImage(ImageView imageView){
		if (imageView == null) {
			return;
		}
		
		Drawable drawable = imageView.getDrawable();
		if(drawable != null && drawable instanceof BitmapDrawable){
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			imageView.setImageBitmap(null);
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
	}
	
	/**
	 * Frees the current image of every BgHolder created so far, including holders that are off
	 * screen.
	 */
	public void recycleBitmaps(){
		if (bgHolders.size() > 0) {
			for (int i = 0; i < bgHolders.size(); i++) {
				BgHolder bgHolder = bgHolders.get(i);
				if (bgHolder != null) {
					recycleImage(bgHolder.image);
				}
			}
		}
		
	}

	private List<BgHolder> bgHolders = new ArrayList<BgHolder>();
	class BgHolder extends RecyclerView.ViewHolder {

		ImageView image;
		TextView nameText;
		int itemWidth = 0;
		int itemHeight = 0;
        private View bgView;

		public BgHolder(View itemView) {
			super(itemView);

			image = (ImageView) itemView.findViewById(R.id.img_main);
			nameText = (TextView) itemView.findViewById(R.id.text_name);
            bgView = itemView.findViewById(R.id.img_main_bg);

			// Cells are a quarter of the screen wide and 60 dp tall, with the icon inset by 1/16
			// of the screen width on every side. On a 720 px screen that makes each cell 180 px
			// wide with 45 px margins.
			int width = ScreenUtil.getScreenWidth(context);
			itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 60.0f);
			itemView.getLayoutParams().width = width / 4;

			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
			layoutParams.setMargins(width / 16, width / 16, width / 16, width / 16);

			itemView.setOnClickListener(new BgItemClickListener(this, StickerPageAdapter.this));

			itemView.setBackgroundColor(Color.parseColor("#ff212121"));
		}

		public void bind(GroupRes group, int position) {
			List<WBRes> res = group.getList_res();
            // Page 2, position 5 reads resource 21. Positions past the end of the list leave the
            // cell as it is.
            if (page * 8 + position < res.size()) {
                WBRes sticker = res.get(position + page * 8);
				if (sticker instanceof StickerResource) {
                    bgView.setVisibility(View.VISIBLE);
					WBImageRes icon = (StickerResource) sticker;

					// Asset stickers go to loadSticker and cached stickers go to loadStickerLater;
					// any other image type leaves the image untouched.
					if (icon.getImageType() == WBRes.LocationType.ASSERT){
						OnlineStickerManager.getInstance().loadSticker(context, icon.getImageFileName(), image, 2);

					} else if (icon.getImageType() == WBRes.LocationType.CACHE) {
						OnlineStickerManager.getInstance().loadStickerLater(context, icon.getImageFileName(), image, 3);
					}
				}
			}
		}

	}
	
	class GroupItemHolder extends RecyclerView.ViewHolder {

		ImageView banner;
		TextView nameText;
		ImageView download;
		public GroupItemHolder(View itemView) {
			super(itemView);
			banner = (ImageView) itemView.findViewById(R.id.new_item_banner);
			nameText = (TextView) itemView.findViewById(R.id.new_item_name);
			download = (ImageView) itemView.findViewById(R.id.new_item_download);
			download.setOnClickListener(new DownloadClickListener(this, StickerPageAdapter.this));
		}
		
		public void bind(GroupRes group){
			String name = group.getGroup_name();
			// Capitalises the first letter of the name, so "animals" becomes "Animals". An empty
			// name makes substring throw.
			nameText.setText(name.substring(0, 1).toUpperCase()+name.substring(1));

			// Glide loads the banner scaled to fit and shows the default item icon if loading
			// fails.
			Glide.with(context).asBitmap().load(group.getBanner()).apply(new RequestOptions().fitCenter().error(R.drawable.stickers_liblist_item_icon_default)).into(banner);
		}
		
	}

	class OnlineReviewHolder extends RecyclerView.ViewHolder {
		RecyclerView recycler;

		public OnlineReviewHolder(View itemView) {
			super(itemView);
			recycler = (RecyclerView) itemView.findViewById(R.id.online_review);
			// Four columns lay out the 8 thumbnails of a page as two rows.
			recycler.setLayoutManager(new GridLayoutManager(context, 4));
		}

		public void bind(GroupRes group) {
			// A new thumbnail adapter is built on every bind, for the same page as this adapter.
			StickerThumbAdapter adapter = new StickerThumbAdapter(context, group, page);
			adapter.setListener(new ReviewItemForwarder(this,StickerPageAdapter.this));
			recycler.setAdapter(adapter);
		}

	}

	@Override
	public void isa() {

	}

	@Override
	public void isb() {

	}

	@Override
	public void isc() {

	}

}
