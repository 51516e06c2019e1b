/*
 * Listens to the sticker picker. A chosen sticker is loaded as a bitmap and handed to
 * StickerImageLoadCallback. Closing tears down the picker and returns to the sticker panel. Group
 * and more clicks launch the download and library screens for a result.
 */
package com.calnovio.videoeffect.activity;

import android.content.Intent;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.sticker.StickerResource;
import org.ixvoro.slideshow.sticker.StickerView;
import org.ixvoro.slideshow.sticker.json.LibMaterialsActivity;
import org.ixvoro.slideshow.sticker.online.OnlineDownloadView;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.sys.resource.WBRes;

class StickerSelectListener implements StickerView.StickerViewListener {
	final VideoEffectActivity activity;
	StickerSelectListener(VideoEffectActivity a) { activity = a; }

    @Override
    public void onStickerSelected(final WBRes res, int apkType) {
        // Every resource from this picker must be a StickerResource, or the cast throws.
        StickerResource sticker = (StickerResource) res;
        sticker.loadImageBitmap(activity, new StickerImageLoadCallback(this, sticker));
    }

	@Override
	public void onClose() {
		activity.bottomPanelShown = false;
		// Only an open picker is torn down. With none open, only the shown flag is cleared and no
		// panel switch is posted.
		if (activity.stickerView != null) {
			activity.stickerView.release();
			FrameLayout contentFrame = (FrameLayout) activity.findViewById(R.id.ly_sticker);
			if (contentFrame.indexOfChild(activity.stickerView) >= 0) {
				contentFrame.removeView(activity.stickerView);
			}
			activity.stickerView = null;
			activity.mHandler.post(new ShowStickerPanelTask(this));
		}
	}

	@Override
	public void onGroupSelected(GroupRes res, int apkType) {
        // The download screen receives the group's uniqid. Its request code 10100 tells its result
        // apart from the library screen's 10101.
        Intent loadIntent = new Intent(activity, OnlineDownloadView.class);
        loadIntent.putExtra("resUniqid", res.getUniqid());
        loadIntent.putExtra("download_into", 1);
        activity.startActivityForResult(loadIntent, 10100);
	}

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(activity, LibMaterialsActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("index", 0);
        activity.startActivityForResult(intent, 10101);
    }
}
