/*
 * Wraps an AlertDialog that shows download progress, an icon, a hint and an optional ad slot.
 * Callers call show() and then feed real progress through setProgress. Once progress reaches
 * targetProgress, a timer-driven ProgressTimerTask takes over and adds one percent per tick,
 * posting view updates to handler until it passes 100 and CompletionRunnable reports completion.
 * The package-visible fields (progressBar, listener, cancelled, cancelButton, textDownView,
 * detailView, handler) are the state that CancelClickListener and the timer classes read and write
 * directly.
 */
package org.ixvoro.slideshow.download;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.useless.ISlideShowGif;

import java.util.Timer;

import org.ixvoro.slideshow.ad.AdmobAdProfile;

public class DownloadDialog implements ISlideShowGif{
    private Context context;
    private AlertDialog dialog;
    private View dialogView;
    String downloadUrl;
    DownloadListener listener;
    ProgressBar progressBar;
    TextView progressText;
    private TextView hintText;
    private ImageView icon;
    FrameLayout cancelButton;
    private String title;
    private FrameLayout adContainer;
    private boolean withAd = false;
    private boolean completed = false;
    boolean cancelled = false;
    View textDownView;
    View detailView;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so
     * construct it on the UI thread for posted view updates to run there.
     */
    Handler handler = new Handler();
    boolean failed = false;

    /**
     * Static and mutable, so a change affects every dialog: progress at or above this value hands
     * the bar over to the timer.
     */
    public static int targetProgress = 30;

    /**
     * Views are inflated right away, so the Context must be able to inflate layouts at
     * construction time.
     */
    public DownloadDialog(Context context, boolean withAd, AdmobAdProfile.DownloadAd downloadAd) {
        this.context = context;
        this.withAd = withAd;
        initViews();
    }

    public DownloadDialog(Context context) {
        this(context, false, null);
    }

    /**
     * Marks the dialog as failed and shows the cancel button so the user can close it.
     */
    public void onDownloadFailed(int i) {
        this.failed = true;
        cancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * Starts with the detail view visible and the finished text hidden; the inflated view is
     * attached to the dialog only later, in show().
     */
    private void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        dialogView = View.inflate(this.context, R.layout.layout_dialog_download_with_ad, null);
        progressBar = dialogView.findViewById(R.id.pb_download_res);
        progressText = dialogView.findViewById(R.id.tv_progress);
        adContainer = dialogView.findViewById(R.id.ly_nativead);
        cancelButton = dialogView.findViewById(R.id.fl_cancle);
        hintText = dialogView.findViewById(R.id.text_hint);
        icon = dialogView.findViewById(R.id.download_down_icon);
        textDownView = dialogView.findViewById(R.id.text_down);
        detailView = dialogView.findViewById(R.id.rl_detail);
        textDownView.setVisibility(View.GONE);
        detailView.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        dialog = builder.create();
    }

    public String getTitle() {
        return this.title;
    }

    private void resetProgress() {
        if (this.progressBar != null) {
            this.progressBar.setProgress(0);
        }
        if (this.progressText != null) {
            this.progressText.setText("0%");
        }
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * After release the dialog and context are null, so show, hide and resetDialog no longer do
     * anything to a window.
     */
    public void release() {
        if (this.dialog != null) {
            resetProgress();
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
            this.context = null;
        }
    }

    /**
     * Dismisses the dialog but keeps it, restoring the in-progress layout so the same dialog can
     * be shown again.
     */
    public void resetDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (this.progressText != null) {
            this.progressText.setVisibility(View.VISIBLE);
        }
        if (this.icon != null) {
            this.icon.setVisibility(View.VISIBLE);
        }
        try {
            this.textDownView.setVisibility(View.GONE);
            this.detailView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
        resetProgress();
    }

    /**
     * Starts the timer with true, so the completion callback later receives true.
     */
    public void startTimer() {
        scheduleProgress(true);
    }

    public void show() {
        this.cancelled = false;
        if (this.dialog != null) {
            // completed is reset on every show (shouldShowAd returns false); only addAdView sets
            // it back to true.
            this.completed = shouldShowAd();
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
            this.hintText.setText("Downloading");
            Window window = dialog.getWindow();
            if (window != null) {
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                // background shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // The view is set after show() because AlertDialog installs its own layout when first
            // shown, which would replace a view set earlier.
            this.dialog.setContentView(dialogView);
        }
    }

    public void hide() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public void setListener(DownloadListener listener){
        this.listener = listener;
    }

    /**
     * Has no effect once cancelled. At 100 or more it switches to the finished layout and calls
     * onComplete with the completed flag.
     */
    public void updateProgress(int progress) {
        if (!this.cancelled) {
            if (this.progressBar != null) {
                this.progressBar.setProgress(progress);
                this.progressText.setText(progress + "%");
            }
            if (progress >= 100) {
                cancelButton.setVisibility(View.VISIBLE);
                textDownView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.GONE);
                if (listener != null && !cancelled) {
                    listener.onComplete(completed);
                }
            }
        }
    }

    /**
     * A live bitmap is shown directly. A null or recycled bitmap falls back to loading str with
     * Glide, caching on disk. With no string either, the icon is hidden.
     */
    public void setIcon(String str, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            if (str != null) {
                RequestManager load = Glide.with(this.context);
                load.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
                load.load(str).into(this.icon);
                return;
            }
            this.icon.setVisibility(View.GONE);
            return;
        }
        this.icon.setImageBitmap(bitmap);
    }

    public int getProgress() {
        if (this.progressBar != null) {
            return this.progressBar.getProgress();
        }
        return 0;
    }

    private boolean shouldShowAd() {
        return false;
    }

    // Advances the progress bar by one step every 20 ms until it completes.
    private void scheduleProgress(boolean dismissOnFinish) {
        // Each call creates its own Timer and task, with the first tick 20 ms after the call.
        new Timer().schedule(new ProgressTimerTask(this, dismissOnFinish), 20, 20);
    }

    void onDismiss() {
    }

    @Override
    public void issga() {

    }

    @Override
    public void issgb() {

    }

    @Override
    public void issgc() {

    }

    /**
     * cancel receives whether the download was stopped before finishing; onComplete receives the
     * dialog's completed flag.
     */
    public interface DownloadListener {
        void cancel(boolean isCanceled);
        void onComplete(boolean showRate);
    }

    /**
     * A View can have only one parent, so the ad's old parent is emptied (removing any siblings
     * too) before it is added here. completed becomes true, so a later onComplete reports true.
     */
    public void addAdView(View view) {
        if (view == null) {
            return;
        }
        Log.e("tag", "DownloadAdUtil add ad");
        completed = true;
        ViewGroup adParent = (ViewGroup) view.getParent();
        if (adParent != null) {
            adParent.removeAllViews();
        }
        if (adContainer != null) {
            adContainer.addView(view);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With targetProgress 30, setProgress(10) only displays 10%. setProgress(30) displays 30% and
     * starts the timer, which climbs 31 to 100 at 20 ms a step, about 1.4 s, before completing.
     * Every call at or above the target starts another timer.
     */
    public void setProgress(int progress) {
        if (!this.cancelled) {
            if (this.progressBar != null) {
                this.progressBar.setProgress(progress);
                this.progressText.setText(progress + "%");
            }
            if (progress >= targetProgress) {
                scheduleProgress(this.completed);
            }
        }
    }

    public void setTitle(String title){
        this.title = title;
    }
}
