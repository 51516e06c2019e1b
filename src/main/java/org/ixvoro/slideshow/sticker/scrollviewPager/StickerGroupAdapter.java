/*
 * Supplies the row of sticker group tabs, one per GroupRes, each showing the group's icon, with a
 * highlight when its position equals selectedIndex. An icon comes from assets, from a file path,
 * or from a cached file under the stickers data directory; if none of these is available, a
 * download fills the tab later through GroupIconLoadCallback. Every decoded icon is appended to
 * the shared bitmaps list so recycleBitmaps can free them all at once. Taps go through
 * GroupClickListener, which notifies the listener and updates selectedIndex.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.sticker.StickerStorage;
import org.ixvoro.slideshow.useless.sticker.IStickerScrollViewPager;
import org.ixvoro.sys.bitmap.BitmapUtil;
import org.ixvoro.sys.onlineImage.OnlineImageDownloader;
import org.ixvoro.sys.util.ScreenUtil;

public class StickerGroupAdapter extends RecyclerView.Adapter<StickerGroupAdapter.GroupHolder> implements IStickerScrollViewPager {

	public interface OnGroupSelectedListener{
		void onGroupSelected(int position);
	}
	/**
	 * This is the position of the highlighted tab. bind reads it, so any change needs a full
	 * rebind before it shows.
	 */
	int selectedIndex = 0;
	OnGroupSelectedListener listener;
	Context context;
	private List<GroupRes> groups;



	/**
	 * Holds the icons decoded by bind and by GroupIconLoadCallback. It grows with each icon load
	 * and is emptied by recycleBitmaps.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	
	
	/**
	 * Rebinds all rows because both the previously selected tab and the newly selected tab must
	 * change background.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}
	
	public int getSelectedIndex(){
		return this.selectedIndex;
	}

	public StickerGroupAdapter(Context context, List<GroupRes> groups) {
		super();
		this.context = context;
		this.groups = groups;
	}
	
	class GroupHolder extends RecyclerView.ViewHolder {
		
		ImageView image;
		FrameLayout container;
		int screenWidth;
		
		public GroupHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.img_main);
			container = (FrameLayout) itemView.findViewById(R.id.ly_root_container);
			
			itemView.setOnClickListener(new GroupClickListener(this,StickerGroupAdapter.this));
			
			// Each tab is one sixth of the screen wide and 40 dp tall. The icon is inset by 1/24
			// of the screen width on the left and right and by 1/72 on the top and bottom. On a
			// 720 px wide screen that gives 120 px tabs with 30 px and 10 px margins.
			screenWidth = ScreenUtil.getScreenWidth(context);
			itemView.getLayoutParams().width = screenWidth / 6;
			itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 40.0f);
			
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
			layoutParams.setMargins(screenWidth / 24, screenWidth / 72, screenWidth / 24, screenWidth / 72);

		}
		
		public void bind(List<GroupRes> groups,int index){
			// The bound check uses the adapter's own list, while the item is read from the list
			// argument; onBindViewHolder passes that same list.
			if(index < StickerGroupAdapter.this.groups.size()){
				GroupRes group = groups.get(index);
				
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
				layoutParams.setMargins(screenWidth / 24, screenWidth / 72, screenWidth / 24, screenWidth / 72);
				
				// Groups that already hold resources read their icon synchronously: from assets
				// for ASSERT, from a file for SDCARD, and from assets for ONLINE only when there
				// are no thumbs.
				if(group != null && group.getList_res() != null && group.getList_res().size() > 0){
				    if (group.getGroupType() == GroupRes.GroupType.ASSERT) {
                        Bitmap bitmap = null;
                        if (group.getIconFileName() != null) {
                            bitmap = BitmapUtil.loadFromAsset(context, group.getIconFileName());
                        }
                        if(bitmap != null && !bitmap.isRecycled()){
                            bitmaps.add(bitmap);
                        }
                        image.setImageBitmap(bitmap);

                    } else if (group.getGroupType() == GroupRes.GroupType.SDCARD) {
						Bitmap bitmap = null;
						if (group.getIconFileName() != null) {
							bitmap = BitmapUtil.loadFromFile(context, group.getIconFileName());
						}
						if(bitmap != null && !bitmap.isRecycled()){
							bitmaps.add(bitmap);
						}
						image.setImageBitmap(bitmap);

                    } else if (group.getGroupType() == GroupRes.GroupType.ONLINE) {
                        String groupjson = group.getThumbs();
                        // A thumbs value that is null, empty or the literal text "null" all count
                        // as having no thumbs.
                        if (groupjson == null || groupjson.isEmpty() || "null".equals(groupjson)) {
							Bitmap bitmap = null;
							if (group.getIconFileName() != null) {
								bitmap = BitmapUtil.loadFromAsset(context, group.getIconFileName());
							}
							if(bitmap != null && !bitmap.isRecycled()){
								bitmaps.add(bitmap);
							}
							image.setImageBitmap(bitmap);

                        }
                    }
				}
				else if(group != null && group.getGroupType() == GroupRes.GroupType.ONLINE){
					// This branch covers online groups with no resources yet. The icon is cached
					// as icons/<group name> under the stickers data directory. It is loaded from
					// there if present; otherwise it is downloaded from the group's icon file name
					// into that path.
					String dataStickersDir = StickerStorage.getDataStickersDir(context);
					dataStickersDir += "/icons";
					File iconDir = new File(dataStickersDir);
					if(!iconDir.exists()){
						iconDir.mkdirs();
					}
					File icon = new File(iconDir.getAbsolutePath() + "/"+group.getGroup_name());
					if(icon.exists()){
						Bitmap bm = BitmapUtil.loadFromFile(context, icon.getAbsolutePath());
						if(bm != null){
							bitmaps.add(bm);
							image.setImageBitmap(bm);
						}
					}else {
							// The image is set asynchronously by the callback; until then the tab
							// keeps whatever it showed before.
							OnlineImageDownloader.getInstance().download(context, group.getIconFileName(), icon.getAbsolutePath(), new GroupIconLoadCallback(this,StickerGroupAdapter.this));
					}
				}

				// The selected tab is painted black and every other tab is transparent.
				if (selectedIndex == index) {
					container.setBackgroundColor(Color.BLACK);
				} else {
					container.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}
		
	}

	@Override
	public void onBindViewHolder(GroupHolder arg0, int arg1) {
		arg0.bind(groups,arg1);
	}
	
	@Override
	public GroupHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_bg_group_item, arg0, false);
		GroupHolder holder = new GroupHolder(view);
		
		return holder;
	}
	
	/**
	 * Recycles each tracked bitmap that is not already recycled, then empties the list. A recycled
	 * bitmap can no longer be drawn, so the tabs need new images before they are shown again.
	 */
	public void recycleBitmaps(){
		if(bitmaps != null && bitmaps.size() > 0){  
			for(int i=0;i < bitmaps.size();i++){
		    	Bitmap bitmap = bitmaps.get(i);  
		    	if(bitmap != null && !bitmap.isRecycled()){
		    		bitmap.recycle();
		    	}
		    }
		    bitmaps.clear();
		}
	}

	@Override
	public int getItemCount() {
		return groups.size();
	}
	
	public void setListener(OnGroupSelectedListener listener){
		this.listener = listener;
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
