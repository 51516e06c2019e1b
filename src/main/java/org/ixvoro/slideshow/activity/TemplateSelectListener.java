/*
 * Sticker-panel callbacks for the collage screen. "More" opens the material library for result
 * 10101 with mode 1 and index 0. Picking a group opens the download screen for result 10100,
 * passing the group's uniqid and download_into 1, and both results return to the collage
 * activity's onActivityResult. Picking a sticker loads its bitmap through StickerBitmapCallback.
 * Closing deselects the Sticker item in the bottom bar, clears bottomPanelOpen and closes all
 * panels.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;

import org.ixvoro.slideshow.sticker.StickerResource;
import org.ixvoro.slideshow.sticker.StickerView;
import org.ixvoro.slideshow.sticker.json.LibMaterialsActivity;
import org.ixvoro.slideshow.sticker.online.OnlineDownloadView;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.view.ViewTemplateBottomBar;
import org.ixvoro.sys.resource.WBRes;

class TemplateSelectListener implements StickerView.StickerViewListener {
    final CollageActivityNew activity;

    TemplateSelectListener(CollageActivityNew collageActivityNew) {
        this.activity = collageActivityNew;
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(this.activity, LibMaterialsActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("index", 0);
        this.activity.startActivityForResult(intent, 10101);
    }

    @Override
    public void onGroupSelected(GroupRes groupRes, int i) {
        Intent intent = new Intent(this.activity, OnlineDownloadView.class);
        intent.putExtra("resUniqid", groupRes.getUniqid());
        intent.putExtra("download_into", 1);
        this.activity.startActivityForResult(intent, 10100);
    }

    @Override
    public void onStickerSelected(WBRes res, int i) {
        ((StickerResource) res).loadImageBitmap(this.activity, new StickerBitmapCallback(this));
    }

    @Override
    public void onClose() {
        this.activity.bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.Sticker, false);
        this.activity.bottomPanelOpen = false;
        this.activity.closeAllPanels();
    }
}
