/*
 * Base activity that draws a centred animated loading GIF over the whole window and later removes
 * it. showLoading lazily builds a GifImageView inside a full-screen FrameLayout and adds that
 * frame to the window's decor view. hideLoading detaches the frame, recycles the GIF and sets all
 * three fields to null, so the next show builds them afresh. onPause hides the loader, so an
 * overlay never outlives leaving the screen. The class also keeps a soft reference to a progress
 * dialog fragment that subclasses can set and read.
 */
package com.calnovio.videoeditor.activity;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.sys.activity.ProgressDialogFragment;
import org.ixvoro.sys.util.ScreenUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BaseLoadingActivity extends FragmentActivity {
    /**
     * A soft reference lets the fragment be reclaimed under memory pressure; getActivityRef then
     * returns null, as it does when the field is unset.
     */
    protected SoftReference<ProgressDialogFragment> activityRef;

    @Override
    protected void onPause() {
        super.onPause();
        hideLoading();
    }

    /**
     * Clears the referent and drops the reference, so getActivityRef returns null from now on.
     */
    public void clearActivityRef() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * showLoading creates these and hideLoading sets them to null, so a non-null gifView means a
     * loader was started and not yet hidden.
     */
    private GifImageView gifView;
    private FrameLayout loadingContainer;
    private GifDrawable gifDrawable;

    /**
     * This can be called when nothing is shown, because each step is skipped when its field is
     * already null.
     */
    public void hideLoading() {
        try {
            if (gifView != null) {
                gifView.setImageDrawable(null);
                gifView.setVisibility(View.GONE);
                gifView = null;
            }
            // The drawable is detached from the view before recycle frees its native frame
            // buffers, so the view never draws a recycled GIF.
            if (gifDrawable != null) {
                gifDrawable.recycle();
            }

            gifDrawable = null;
            if (loadingContainer != null) {
                // Removing the frame from the decor view is what takes the overlay off screen;
                // setting the field to null alone would leave it attached.
                if (loadingContainer.getParent() != null) {
                    ((ViewGroup) loadingContainer.getParent()).removeView(loadingContainer);
                }
                loadingContainer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProgressDialogFragment getActivityRef() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * The view and frame are reused when present, and a VISIBLE GIF view means a loader is already
     * up, so a second call returns early.
     */
    public void showLoading() {
        try {
            if (gifView == null) {
                gifView = new GifImageView(this);
                gifView.setVisibility(View.GONE);
            }
            if (loadingContainer == null) {
                loadingContainer = new FrameLayout(this);
            }

            if (gifView.getVisibility() == View.VISIBLE) return;
            try {
                // If decoding fails, gifDrawable stays null and the block below is skipped, so
                // nothing is shown.
                gifDrawable = new GifDrawable(getResources(), R.drawable.videos_loading);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (gifDrawable != null) {

                gifView.setVisibility(View.VISIBLE);
                gifView.setBackgroundResource(R.drawable.d_loading_bg);
                gifView.setImageDrawable(gifDrawable);

                View mainView = getWindow().getDecorView();
                if (mainView instanceof ViewGroup) {
                    // The frame is emptied before the GIF view is added, so that view is never
                    // added as a second child.
                    loadingContainer.removeAllViews();
                    // 120 dp is converted by ScreenUtil into pixels for a fixed square that the
                    // CENTER gravity places in the middle of the frame.
                    int size = ScreenUtil.dip2px(this, 120f);
                    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(size, size);
                    flp.gravity = Gravity.CENTER;
                    loadingContainer.addView(gifView, flp);
                    ViewGroup vgView = (ViewGroup) mainView;
                    // The frame fills the decor view, so the centred GIF sits in the middle of the
                    // whole window.
                    vgView.addView(loadingContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook that a subclass can override to react to a new count.
     */
    public void onCountChanged(int num) {

    }
}
