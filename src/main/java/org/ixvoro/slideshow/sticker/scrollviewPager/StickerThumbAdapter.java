/*
 * Fills the four-column grid inside an online group's page with up to 8 sticker thumbnails,
 * starting at resource page*8. Each thumbnail is read from a per-group folder on external storage,
 * in a file named by the sticker's index. If that file is absent, the thumbnail is downloaded
 * there first and ThumbLoadCallback sets the image afterwards. Decoded bitmaps go into a list
 * shared with that callback. Taps go through ThumbItemClickListener to the OnThumbClickListener.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.sticker.StickerResource;
import org.ixvoro.slideshow.useless.sticker.IStickerScrollViewPager;
import org.ixvoro.sys.bitmap.BitmapUtil;
import org.ixvoro.sys.onlineImage.OnlineImageDownloader;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.util.ScreenUtil;

public class StickerThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IStickerScrollViewPager {

	int page = 0;
	GroupRes group;
	Context context;

	public StickerThumbAdapter(Context context, GroupRes group, int page) {
		super();
		this.context = context;
		this.group = group;
		this.page = page;
	}

	public static interface OnThumbClickListener{
		public void onThumbClick(int index, WBRes res);
	}

	OnThumbClickListener listener;

	public void setListener(OnThumbClickListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {

		View view = LayoutInflater.from(context).inflate(R.layout.view_bg_grid_item, arg0, false);
		ThumbHolder holder = new ThumbHolder(view);

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
		if (arg0 instanceof ThumbHolder) {
			((ThumbHolder) arg0).bind(group, arg1);
		}
	}

	/**
	 * Holds the thumbnails decoded by loadThumb and by ThumbLoadCallback.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	class ThumbHolder extends RecyclerView.ViewHolder {

		ImageView image;
		TextView nameText;
		View bgView;

		/**
		 * Builds the path <external storage>/<package name>/Material/Stickers. Each group's
		 * thumbnails live in a subfolder named after the group, one file per sticker index.
		 */
		public String stickersDir() {
			String packageName = context.getApplicationContext().getPackageName();
			String dir = Environment.getExternalStorageDirectory().getPath() + "/" + packageName + "/Material/Stickers";
			return dir;
		}
		
		public ThumbHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.img_main);
			bgView = itemView.findViewById(R.id.img_main_bg);
			nameText = (TextView) itemView.findViewById(R.id.text_name);

			// Uses the same sizing as the local grid cells: a quarter of the screen wide, 60 dp
			// tall, with the icon inset by 1/16 of the width.
			int width = ScreenUtil.getScreenWidth(context);
			itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 60.0f);
			itemView.getLayoutParams().width = width / 4;

			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
			layoutParams.setMargins(width / 16, width / 16, width / 16, width / 16);

			itemView.setOnClickListener(new ThumbItemClickListener(this,StickerThumbAdapter.this));
			itemView.setBackgroundColor(Color.WHITE);

		}

		public void bind(GroupRes group, int position) {
            List<WBRes> list_res = group.getList_res();
            // Positions past the end of the list, such as 3 to 7 on a page holding 3 stickers, are
            // left unbound.
            if(page * 8 + position < list_res.size()) {
                WBRes item = list_res.get(position + page * 8);
                if (item instanceof StickerResource) {
                    StickerResource sticker = (StickerResource) item;
                    String url = sticker.getImageFileName();
					bgView.setVisibility(View.VISIBLE);
                    // The sticker's own index, not the grid position, names the cache file.
                    loadThumb(context, group.getGroup_name(), url, sticker.getIndex(), image);
                }
            }
		}

        /** Shows the cached thumbnail of a sticker, downloading it first if it is not cached. */
        public void loadThumb(Context context, String group, String url, int index, final ImageView image) {
			try {
				// Stickers without a URL show nothing.
				if(url == null || url.isEmpty()){
					return;
				}
				
				File dir = new File(stickersDir() + "/" + group);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// For example, group "cats" with index 4 maps to .../Material/Stickers/cats/4.
				File showFile = new File(stickersDir() + "/" + group + "/" + index);
				if (showFile.exists()) {
					Bitmap bm = BitmapUtil.loadFromFile(StickerThumbAdapter.this.context, showFile.getAbsolutePath());
					if (bm != null) {
						bitmaps.add(bm);
						image.setImageBitmap(bm);
					}
				} else {
				    // A new downloader is created for each call. The callback later loads whatever
				    // path it is given into the ImageView captured here.
				    new OnlineImageDownloader().download(context, url, dir.getAbsolutePath() + "/" + index, new ThumbLoadCallback(this, StickerThumbAdapter.this, image));
				}
			} catch (Exception e) {
				// Errors from file access or from starting the download are printed, and the cell
				// stays as it was.
				e.printStackTrace();
			}
		}

	}

	@Override
	public int getItemCount() {

		// Always reports 8 cells; bind skips any that fall past the end of the list.
		return 8;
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
