/*
 * Online music library screen that supplies its own adapter download listener and overlays a
 * centered GIF loading indicator on the window. showProgress lazily builds the GIF view and a
 * full-screen container and attaches them to the decor view. dismissProgress detaches them,
 * recycles the drawable and nulls all three fields, so the next showProgress starts from scratch.
 * The downloader field is replaced by OnlineMusicListener at each download start and hidden by
 * OnlineLoadCallback. onPause dismisses the indicator so it never outlives the visible screen.
 */
package org.ixvoro.slideshow.music;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.weldelix.musiclibrary.resource.MusicListAdapter;
import com.weldelix.musiclibrary.ui.OnlineMusicLibraryActivity;

import java.io.IOException;

import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.sys.util.ScreenUtil;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 在线音乐列表 ad 的实现
 */
public class OnlineMusicLibraryAcitivityAdImpl extends OnlineMusicLibraryActivity {

    /**
     * Package-visible so that OnlineMusicListener can replace it per download and
     * OnlineLoadCallback can hide it.
     */
    DownloadDialog downloader;
    private GifImageView loadingView;
    private GifDrawable loadingDrawable;
    private FrameLayout loadingContainer;

    @Override
    public MusicListAdapter.DownloadListener createAdapterListener() {
        // Binds adapter download events to this activity's downloader dialog.
        return new OnlineMusicListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开界面时释放 loading
        dismissProgress();
    }

    @Override
    public void showProgress() {
        try {
            if (loadingView == null) {
                loadingView = new GifImageView(this);
                loadingView.setVisibility(View.GONE);
            }
            if (loadingContainer == null) {
                loadingContainer = new FrameLayout(this);
            }
            // A visible indicator means showProgress ran twice without a dismiss; returning keeps
            // the container from being added to the decor view a second time.
            if (loadingView.getVisibility() == View.VISIBLE) {
                return;
            }
            try {
                // A fresh drawable is decoded on each show because dismissProgress recycles the
                // previous one.
                loadingDrawable = new GifDrawable(getResources(), R.drawable.videos_loading);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If decoding failed, nothing is attached and the view stays hidden.
            if (loadingDrawable != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setImageDrawable(loadingDrawable);
                View v = getWindow().getDecorView();
                if (v instanceof ViewGroup) {
                    // Clearing the container first keeps the GIF view from being added to it
                    // twice.
                    loadingContainer.removeAllViews();
                    // 120 dp square, centered inside a container that fills the decor view, so it
                    // overlays the whole window.
                    int w = ScreenUtil.dpToPx(this, 120);
                    FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(w, w);
                    p.gravity = Gravity.CENTER;
                    loadingContainer.addView(loadingView, p);
                    ViewGroup vp = (ViewGroup) v;
                    vp.addView(loadingContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        } catch (Exception e) {
            // Any failure while building or attaching the indicator is only logged, and the screen
            // continues without it.
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgress() {
        try {
            if (loadingView != null) {
                loadingView.setImageDrawable(null);
                loadingView.setVisibility(View.GONE);
                // Dropping the references makes the next showProgress rebuild the view, container
                // and drawable.
                loadingView = null;
            }
            if (loadingDrawable != null) {
                loadingDrawable.recycle();
            }
            loadingDrawable = null;
            if (loadingContainer != null) {
                // The container is detached only if showProgress actually attached it.
                if (loadingContainer.getParent() != null) {
                    ViewGroup vp = (ViewGroup) loadingContainer.getParent();
                    vp.removeView(loadingContainer);
                }
                loadingContainer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
