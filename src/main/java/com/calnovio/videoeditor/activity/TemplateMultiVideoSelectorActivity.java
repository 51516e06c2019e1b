/*
 * Media picker built on the multi-select gallery; it routes the user's choice by a menu mode read
 * from the launching intent. onCreate reads the limit, the mode and the mode-specific extras,
 * preselects earlier videos in add-image mode, then adds a hidden banner holder and loads a
 * gallery banner. Selections are handed on through the static MediaStoragePaths.musicItems list:
 * modes 1 and 2 open the video editor, mode 3 opens the slide editor, mode 4 returns one tapped
 * item, and add-image mode returns with a result code. A GIF loading overlay sits on the window's
 * decor view until hideLoading or onPause removes it.
 */
package com.calnovio.videoeditor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.welsarex.introvideo.ActionMain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.mutimediaselector.MultiVideoImageSelectorActivity;
import org.ixvoro.slideshow.activity.MediaStoragePaths;
import org.ixvoro.slideshow.rec.RecBean;
import org.ixvoro.slideshow.rec.RecConfigManager;
import org.ixvoro.slideshow.videoslide.ui.VideoSlideActivity;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.util.ScreenUtil;
import org.ixvoro.sys.video.service.VideoMediaItem;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TemplateMultiVideoSelectorActivity extends MultiVideoImageSelectorActivity {
    /**
     * Set from the AddImage extra; when true, selections go back to the caller instead of opening
     * an editor.
     */
    boolean addImageMode = false;
    private int bottomType;
    FrameLayout contentLayout;
    ImageView iconView;
    private int maxCount;
    /**
     * Picks the routing in onSelectFinished and onItemClick; 2 is the default when the extra is
     * absent.
     */
    private int menuMode = 2;
    /**
     * Read from the intent only when the bottom type is Gif; -1 means it was not given.
     */
    private int fileType = -1;
    private String filePath;
    private String groupName = "";
    private FrameLayout loadingContainer;
    private GifImageView loadingView;
    private GifDrawable loadingDrawable;

    @Override
    public void showLoading() {
        try {
            // The view and container are made lazily and reused until hideLoading clears them.
            if (this.loadingView == null) {
                this.loadingView = new GifImageView(this);
                this.loadingView.setVisibility(View.GONE);
            }
            if (this.loadingContainer == null) {
                this.loadingContainer = new FrameLayout(this);
            }
            // A visible view means the overlay is already up, so a repeat call doesn't add the
            // container twice.
            if (this.loadingView.getVisibility() != View.VISIBLE) {
                try {
                    this.loadingDrawable = new GifDrawable(getResources(), R.drawable.videos_loading);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If decoding the GIF fails, the overlay stays hidden.
                if (this.loadingDrawable != null) {
                    this.loadingView.setVisibility(View.VISIBLE);
                    this.loadingView.setImageDrawable(this.loadingDrawable);
                    View decorView = getWindow().getDecorView();
                    if (decorView instanceof ViewGroup) {
                        this.loadingContainer.removeAllViews();
                        // A 120 dp square, centered by gravity 17, inside a container that fills
                        // the decor view.
                        int loadingWidth = ScreenUtil.dp2px(this, 120.0f);
                        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(loadingWidth, loadingWidth);
                        fl.gravity = 17;
                        this.loadingContainer.addView(this.loadingView, fl);
                        ((ViewGroup) decorView).addView(this.loadingContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //load ads
        ActionMain.loadAndShowAdsCreate(this);

        Intent intent = getIntent();
        // Defaults to 50 items when the caller gives no maxCount; mode 3 later requires exactly
        // this many.
        this.maxCount = intent.getIntExtra("maxCount", 50);
        setMaxCount(this.maxCount);
        this.addImageMode = intent.getBooleanExtra("AddImage", false);
        // Earlier videos from MediaStoragePaths.videoItems are preselected only when that list is
        // non-empty.
        if (this.addImageMode) {
            List<VideoMediaItem> list = MediaStoragePaths.videoItems;
            if (list != null && list.size() > 0) {
                setSelectedItems(list);
            }
        }
        this.menuMode = intent.getIntExtra("menu_mode", 2);
        if (this.menuMode == 1) {
            this.bottomType = intent.getIntExtra("bottom_type", -1);
            // The bottom type is compared by ordinal with VideoEditorActivity.BottomType and is
            // forwarded unchanged in onSelectFinished.
            if (this.bottomType == VideoEditorActivity.BottomType.Gif.ordinal()) {
                this.fileType = intent.getIntExtra("fileType", -1);
                this.filePath = intent.getStringExtra("filePath");
            } else if (this.bottomType == VideoEditorActivity.BottomType.Sticker.ordinal()) {
                this.groupName = intent.getStringExtra("group_name");
            }
        } else if (this.menuMode == 4) {
            // Mode 4 picks one item by tap, so the selection bar is hidden.
            if (this.selectedBar != null) {
                this.selectedBar.setVisibility(View.GONE);
            }
        }


        setMenuMode(this.menuMode);

        initViews();
        setupIconView();
    }


    @Override
    public void onItemClick(MediaItemRes item, View view) {
        // In mode 4 a tap ends the picker at once: the single item goes into
        // MediaStoragePaths.musicItems and the result is RESULT_OK (-1). Other modes keep the base
        // class's behaviour.
        if (this.menuMode == 4) {
            List<MediaItemRes> resList = new ArrayList<>();
            resList.add(item);
            MediaStoragePaths.musicItems = resList;
            setResult(-1);
            finish();
            return;
        }
        super.onItemClick(item, view);
    }

    @Override
    public void onItemSelected(MediaItemRes item) {
    }

    /** The gallery banner's place, under the picker's top bar; it shows once a banner loads. */
    private void initViews() {
        contentLayout = new FrameLayout(this);
        contentLayout.setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.media_grid).getParent()).addView(contentLayout, 1);
    }

    private void bindGroupView(ViewGroup group, String piTitle) {
    }

    /**
     * Acts only when the rec config yields a banner. It builds a full-width image view 50 dp high,
     * loads the banner icon with Glide into a BannerImageTarget with full disk caching, and
     * attaches a BannerClickListener for that banner.
     */
    private void setupIconView() {
        RecBean bean = RecConfigManager.getInstance(this).pickGalleryBanner();
        if (bean != null) {
            this.iconView = new ImageView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, ScreenUtil.dp2px(this, 50.0f));
            this.iconView.setLayoutParams(layoutParams);
            BannerImageTarget imageTarget = new BannerImageTarget(this, bean);
            RequestManager rm = Glide.with(this);
            rm.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
            rm.load(bean.getIcon_link()).into(imageTarget);
            this.iconView.setOnClickListener(new BannerClickListener(this, bean));
        }
    }

    @Override
    public void onUrisSelected(List<Uri> list) {
    }

    @Override
    public void onSelectFinished(List<Uri> list, List<MediaItemRes> items) {
        // A null or empty selection does nothing, and the picker stays open.
        if (items != null && items.size() > 0) {
            Intent intent;
            if (!this.addImageMode) {
                // A mode other than 1, 2 or 3 opens nothing here.
                if (this.menuMode == 1) {
                    intent = new Intent(this, VideoEditorActivity.class);
                    intent.putExtra("menu_mode", this.menuMode);
                    intent.putExtra("bottom_type", this.bottomType);
                    if (this.bottomType == VideoEditorActivity.BottomType.Gif.ordinal()) {
                        intent.putExtra("fileType", this.fileType);
                        intent.putExtra("filePath", this.filePath);
                    } else if (this.bottomType == VideoEditorActivity.BottomType.Sticker.ordinal()) {
                        intent.putExtra("group_name", this.groupName);
                    }
                    MediaStoragePaths.musicItems = items;
                    startActivity(intent);
                    finish();
                } else if (this.menuMode == 2) {
                    intent = new Intent(this, VideoEditorActivity.class);
                    intent.putExtra("menu_mode", this.menuMode);
                    MediaStoragePaths.musicItems = items;
                    startActivity(intent);
                    finish();
                } else if (this.menuMode == 3) {
                    // Mode 3 needs exactly maxCount items; e.g. with maxCount 5, picking 4 shows a
                    // toast and keeps the picker open.
                    if (items.size() != this.maxCount) {
                        Toast.makeText(this, "need " + this.maxCount + " photos", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(this, VideoSlideActivity.class);
                    // The bean_path extra from this picker's own launch intent is passed on to the
                    // slide editor.
                    intent.putExtra("bean_path", getIntent().getStringExtra("bean_path"));
                    MediaStoragePaths.musicItems = items;
                    startActivity(intent);
                    finish();
                }
            } else {
                // Add-image mode returns the items through the shared list with result code 259
                // instead of starting an activity.
                MediaStoragePaths.musicItems = items;
                setResult(259);
                finish();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Releases what showLoading built: the drawable is recycled and all three fields are
        // nulled, so the next showLoading makes new ones.
        try {
            if (this.loadingView != null) {
                this.loadingView.setImageDrawable(null);
                this.loadingView.setVisibility(View.GONE);
                this.loadingView = null;
            }
            if (this.loadingDrawable != null) {
                this.loadingDrawable.recycle();
            }
            this.loadingDrawable = null;
            if (this.loadingContainer != null) {
                // The container is detached from the decor view only if it still has a parent.
                if (this.loadingContainer.getParent() != null) {
                    ((ViewGroup) this.loadingContainer.getParent()).removeView(this.loadingContainer);
                }
                this.loadingContainer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The overlay is taken down whenever the picker leaves the foreground.
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
