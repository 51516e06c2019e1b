package org.ixvoro.slideshow.videoslide.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeditor.activity.BaseLoadingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.data.VideoSlideLoader;
import org.ixvoro.slideshow.homeflow.HomeFlowConfig;
import org.ixvoro.slideshow.utils.EventLogger;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;

/**
 * The Class VideoSlideLib.
 */
public class VideoSlideLib extends BaseLoadingActivity {

	/** The slide dir. */
	private String             slideDir;

	/** The slide list. */
	List<VideoSlideNetBean>    slideList = new ArrayList<>();

	/** The adapter. */
	SlideListAdapter           adapter;

	/** The selected index. */
	private int                selectedIndex = -1;

	/** The failed view. */
	View                       failedView;

	/**
	 * Shows the loading state while the template list loads; the failed view on error.
	 */
	private void loadSlides() {
		showLoading();
		VideoSlideLoader.load(this, new VideoSlideLoader.OnLoadListener() {
			@Override
			public void onLoaded(List<VideoSlideNetBean> list) {
				hideLoading();
				slideList.addAll(list);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void error() {
				hideLoading();
				failedView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Open preview.
	 *
	 * @param index
	 *        the index
	 */
	final void openPreview(int index) {
		// Stored even when out of range, so onResume still passes it to the adapter and resets it.
		selectedIndex = index;
		// An out-of-range index opens nothing.
		if(index < 0 || index >= slideList.size()) {
			return;
		}
		VideoSlideNetBean bean = slideList.get(index);
		EventLogger.logEvent(this, "MVVideo", bean.getName(), "lib_click");
		Intent intent = new Intent(this, VideoSlidePreview.class);
		// VideoSlidePreview reads the bean back under the same key.
		intent.putExtra("slide_preview", bean);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCountChanged(1);
		setContentView(R.layout.video_slide_lib);
		failedView = findViewById(R.id.slide_lib_failed);
		// Must match the directory built in VideoSlidePreview. Otherwise slides downloaded there
		// never show as downloaded here.
		slideDir = HomeFlowConfig.rootPath + getPackageName() + "/videoslide/";
		findViewById(R.id.slide_lib_back).setOnClickListener(new LibBackClickListener(this));
		RecyclerView sliderlib = (RecyclerView) findViewById(R.id.slide_lib_data);
		// Two columns, orientation 1 (vertical), and not reversed.
		sliderlib.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
		// The adapter holds this same list object, so changes to slideList show once the adapter
		// is notified.
		adapter = new SlideListAdapter(slideList, slideDir);
		sliderlib.setAdapter(adapter);
		adapter.setOnItemClickListener(new LibLoadListener(this));
		loadSlides();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// -1 means no pending position. The position is reset after one use.
		if(selectedIndex != -1 && adapter != null) {
			adapter.notifyItemChanged(selectedIndex);
			selectedIndex = -1;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Receives clicks on slide items.
	 */
	public interface ItemClickListener {

		/**
		 * On item click.
		 *
		 * @param position
		 *        the position
		 */
		void onItemClick(int position);
	}

	/**
	 * The Class SlideListAdapter.
	 */
	public static class SlideListAdapter extends RecyclerView.Adapter<SlideListAdapter.SlideViewHolder> {

		/** The item click listener. */
		ItemClickListener              itemClickListener;

		/** The slide dir. */
		private String                 slideDir;

		/** The slides. */
		private List<VideoSlideNetBean> slides;

		/**
		 * Instantiates a new slide list adapter.
		 *
		 * @param slides
		 *        the slides
		 * @param slideDir
		 *        the slide dir
		 */
		public SlideListAdapter(List<VideoSlideNetBean> slides, String slideDir) {
			this.slides = slides;
			this.slideDir = slideDir;
		}

		@Override
		public void onBindViewHolder(final SlideViewHolder holder, int position) {
			// Positions outside the list leave the holder with its previous content.
			if(position < 0 || position >= slides.size()) {
				return;
			}
			VideoSlideNetBean bean = slides.get(position);
			RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.video_slide_ph).error(R.drawable.video_slide_ph);
			Glide.with(holder.itemView.getContext()).load(bean.getIcon()).apply(options).into(holder.icon);
			holder.nameText.setText(bean.getName());
			// Runs file-system checks on every bind.
			boolean download = isDownloaded(bean);
			if(download) {
				holder.indicator.setSelected(true);
			} else {
				holder.indicator.setSelected(false);
			}
		}

		@Override
		public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new SlideViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_slide_lib_item, parent, false));
		}

		@Override
		public int getItemCount() {
			// A null list counts as empty.
			return slides != null ? slides.size() : 0;
		}

		/**
		 * Checks if is downloaded.
		 *
		 * @param bean
		 *        the bean
		 * @return true, if is downloaded
		 */
		private boolean isDownloaded(VideoSlideNetBean bean) {
			if(bean == null)
				return false;

			// A slide counts as downloaded only when its folder exists and holds both config.json
			// and video.mp4. A folder missing either file reads as not downloaded.
			File nameFile = new File(slideDir + bean.getName());
			File configJson = new File(slideDir + bean.getName() + File.separator + "config.json");
			File videoFile = new File(slideDir + bean.getName() + File.separator + "video.mp4");

			if(!nameFile.exists() || !nameFile.isDirectory() || !configJson.exists() || !videoFile.exists()) {
				return false;
			}
			return true;
		}

		/**
		 * Sets the on item click listener.
		 *
		 * @param listener
		 *        the new on item click listener
		 */
		public void setOnItemClickListener(ItemClickListener listener) {
			this.itemClickListener = listener;
		}

		/**
		 * The Class SlideViewHolder.
		 */
		class SlideViewHolder extends RecyclerView.ViewHolder {

			/** The icon. */
			private ImageView icon;

			/** The name text. */
			private TextView  nameText;

			/** The indicator. */
			private View      indicator;

			/**
			 * Instantiates a new slide view holder.
			 *
			 * @param itemView
			 *        the item view
			 */
			public SlideViewHolder(View itemView) {
				super(itemView);
				icon = (ImageView) itemView.findViewById(R.id.slide_lib_item_icon);
				nameText = (TextView) itemView.findViewById(R.id.slide_lib_item_name);
				indicator = itemView.findViewById(R.id.slide_lib_item_indicator);
				itemView.setOnClickListener(new SlideItemClickListener(this, SlideListAdapter.this));
			}

		}
	}

}
