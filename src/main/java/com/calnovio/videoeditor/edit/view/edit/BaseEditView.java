/*
 * Builds the clip editing panel from view_video_base_edit and wires each button to a handler; most
 * handlers are inner classes that read and write this view's package-level fields directly. The
 * selection always comes from imageListView.getSelectList(), and several actions work on the last
 * selected clip. Each open panel lives in the base_edit_view container, held in rotateEditView,
 * timeEditView or cutEditView. hideEditViews removes all of them before anything new opens, which
 * is why the panel buttons toggle. Results leave only through the EditViewListener, which may be
 * null.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.edit.view.ImageListView;
import com.calnovio.videoeditor.resouce.InputRes;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import org.ixvoro.slideshow.edit.view.TimeEditView;
import org.ixvoro.sys.util.ScreenUtil;

/**
 * The editor's clip panel: the clip strip, and for the selected clips a time panel, a cut panel
 * (videos), rotate and flip, copy, motion on/off, reverse (videos) and a preview of one clip.
 * The panels open in base_edit_view; what they change goes to the EditViewListener.
 */
public class BaseEditView extends FrameLayout {

    /**
     * Callbacks through which the panels report edits; every call in this view first checks that
     * the listener is set.
     */
    public interface EditViewListener {
        void onResListChanged();

        InputRes getEditingRes();

        void onResSelected(InputRes res);

        /** movedMs is the new time of the thumb that moved: startMs or endMs. */
        void onResCutChanged(InputRes res, int movedMs, int startMs, int endMs);

        void onRotate(List<InputRes> resList, int rotation, boolean flipHorizontal, boolean flipVertical);

        void onDurationChanged(List<InputRes> resList, float duration);

        void onVideoPause();

        void onReverse(InputRes res);

        void onConfirm();

        void onCancel();

        void onTransitionChanged(List<InputRes> resList, int transition);

        void onSpeedChanged(List<InputRes> resList, boolean speedUp, int speedUpRate, int slowDownRate);

        void onEditStateChanged(boolean state);
    }

    Context context;
    ImageListView imageListView;
    InputOperator inputOperator;
    EditViewListener listener;
    /**
     * The clip the cut panel was opened for. CutPanelHandler sets it to the last selected clip
     * before its video check, so it can also hold a clip that was refused.
     */
    InputRes currentRes;
    boolean animationEnabled = true;
    ImageViewTouch previewImageView;
    View slideLayout;
    boolean slideShown;
    /**
     * The screen width: the preview slides from this offset to 0 when shown, and from 0 to this
     * offset when hidden.
     */
    int slideDistance;
    RotateEditView rotateEditView;
    TimeEditView timeEditView;
    CutEditView cutEditView;
    private View controls;

    public BaseEditView(Context context) {
        super(context);
        initView(context);
    }

    public BaseEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with this view as parent and attached, so the layout's views become children of
        // this FrameLayout and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_video_base_edit, this, true);
        imageListView = (ImageListView) findViewById(R.id.imgListView);
        previewImageView = (ImageViewTouch) findViewById(R.id.preview_image);
        previewImageView.setSingleTapListener(new ImageZoomListener(this));
        slideLayout = findViewById(R.id.slide_layout);
        controls = findViewById(R.id.edit_controls);
        slideDistance = ScreenUtil.getScreenWidth(context);
        // Cancel and confirm both close open panels first and then report, so the listener sees
        // the panels already gone.
        findViewById(R.id.edit_view_cancel).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                hideEditViews();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.edit_view_confirm).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                hideEditViews();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Each panel button gets a fresh handler bound to this view. The handlers keep no state of
        // their own, so showTimeView can build another TimePanelHandler and behave the same.
        findViewById(R.id.edit_time).setOnClickListener(new TimePanelHandler(this));
        findViewById(R.id.edit_cut).setOnClickListener(new CutPanelHandler(this));
        findViewById(R.id.edit_rotate).setOnClickListener(new RotateViewClickListener(this));
        findViewById(R.id.edit_copy).setOnClickListener(new ApplyCutClickListener(this));
        findViewById(R.id.edit_animation).setOnClickListener(new AnimationToggleClickListener(this));
        findViewById(R.id.edit_preview).setOnClickListener(new ShowSelectClickListener(this));
        findViewById(R.id.edit_play).setOnClickListener(new CurrentSelectClickListener(this));
        // Reverse closes the panels and then reports only the last selected clip; a null or empty
        // selection does nothing.
        findViewById(R.id.edit_reverse).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                hideEditViews();
                List<InputRes> selected = imageListView.getSelectList();
                if (listener != null && selected != null && selected.size() > 0) {
                    listener.onReverse(selected.get(selected.size() - 1));
                }
            }
        });
        findViewById(R.id.base_edit_view).setOnClickListener(new EmptyEditClickListener(this));
        findViewById(R.id.base_edit_view).setOnTouchListener(new NoopEditTouchListener(this));
    }

    public void setInputOperator(InputOperator operator) {
        // The operator also goes to the clip strip, and its thumbCache supplies the preview bitmap
        // in showSlideLayout.
        inputOperator = operator;
        imageListView.setInputOperator(operator);
    }

    public void setEditViewListener(EditViewListener listener) {
        this.listener = listener;
    }

    public ImageListView getImageListView() {
        return imageListView;
    }

    /** Closes the open panel (rotate, time or cut) and the preview. */
    public void hideEditViews() {
        // Every panel is added to this container, so it is also removed from it here.
        FrameLayout container = (FrameLayout) findViewById(R.id.base_edit_view);
        if (rotateEditView != null) {
            container.removeView(rotateEditView);
            rotateEditView = null;
        }
        if (timeEditView != null) {
            container.removeView(timeEditView);
            timeEditView = null;
        }
        if (cutEditView != null) {
            container.removeView(cutEditView);
            // Only the cut panel is also released after removal.
            cutEditView.release();
            cutEditView = null;
        }
        // Slides the preview out over 300 ms, from offset 0 to the screen width, the reverse of
        // showSlideLayout.
        if (slideShown) {
            ValueAnimator animator = ValueAnimator.ofInt(0, slideDistance);
            animator.addUpdateListener(new HideAnimationUpdateListener(this, slideDistance));
            animator.setDuration(300);
            animator.start();
        }
    }

    /** Opens the time panel for the selected clips, as the Time button does. */
    public void showTimeView() {
        // Null is passed because TimePanelHandler never reads the clicked view; calling this while
        // the time panel is open closes it instead.
        new TimePanelHandler(this).onClick(null);
    }

    /** Slides in the preview of the last selected clip, which can be zoomed and moved. */
    void showSlideLayout() {
        // Needs a non-empty selection, because the last clip is read at size - 1. With no
        // inputOperator, the preview shows no bitmap.
        List<InputRes> selected = imageListView.getSelectList();
        InputRes res = selected.get(selected.size() - 1);
        Bitmap thumb = inputOperator != null ? inputOperator.thumbCache.getBitmap(res.getCacheKey()) : null;
        previewImageView.setImageBitmap(thumb);
        previewImageView.setVisibility(View.VISIBLE);
        slideLayout.setVisibility(View.VISIBLE);
        // Slides in from the screen width to offset 0 over 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(slideDistance, 0);
        animator.addUpdateListener(new CutAlphaUpdateListener(this));
        animator.setDuration(300);
        animator.start();
        // Posted, so ImageListenerSetupTask runs later from the UI thread's message queue, after
        // this method and the visibility changes above have finished.
        post(new ImageListenerSetupTask(this));
    }

    /** A tap on the preview closes it. */
    void onPreviewChanged() {
        hideEditViews();
    }

    public void showControls() {
        controls.setVisibility(View.VISIBLE);
    }

    public void hideControls() {
        controls.setVisibility(View.GONE);
    }

    public void release() {
        hideEditViews();
        // Drops the preview bitmap so this view no longer holds it.
        previewImageView.setImageBitmap(null);
        previewImageView.setSingleTapListener(new ImageZoomResetListener(this));
    }

    private LayoutParams panelParams() {
        // The MATCH_PARENT width is replaced just below; the height wraps the panel's content and
        // gravity centres it. On a 1080 px wide screen the panel is 972 px wide.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The panel takes 90% of the screen width.
        params.width = (int) (ScreenUtil.screenWidth(context) * 0.9f);
        return params;
    }

    /** Opens the time panel for the selected clips. */
    class TimePanelHandler implements OnClickListener {
        /**
         * Not read by onClick, which uses the enclosing view's fields directly.
         */
        final BaseEditView editView;

        TimePanelHandler(BaseEditView editView) {
            this.editView = editView;
        }

        public void onClick(View v) {
            // Whether the panel was open is read before hideEditViews clears it, so a second press
            // closes the panel instead of reopening it.
            boolean open = timeEditView != null;
            hideEditViews();
            if (open) {
                return;
            }
            List<InputRes> selected = imageListView.getSelectList();
            if (selected == null || selected.size() == 0) {
                ToastUtils.show(context, "Please select one image or video, first!", Toast.LENGTH_SHORT);
                return;
            }
            if (listener != null) {
                // Playback is paused before the panel appears.
                listener.onVideoPause();
            }
            timeEditView = new TimeEditView(context);
            timeEditView.setTimeEditViewChangedListener(new TimeChangeListener(this));
            timeEditView.setOnClickListener(new TimeEmptyClickListener(this));
            timeEditView.setOnTouchListener(new TimeNoopTouchListener(this));
            View close = timeEditView.findViewById(R.id.close_btn);
            // The close button may be absent from the panel's layout; then the panel closes only
            // through hideEditViews.
            if (close != null) {
                close.setOnClickListener(new TimeCloseClickListener(this));
            }
            ((FrameLayout) findViewById(R.id.base_edit_view)).addView(timeEditView, panelParams());
            // The panel starts at the first selected clip's duration, even when several clips are
            // selected.
            timeEditView.setCurTimeMs(selected.get(0).getDuration());
        }
    }

    /** Opens the cut panel for the last selected clip, a video. */
    class CutPanelHandler implements OnClickListener {
        final BaseEditView editView;

        CutPanelHandler(BaseEditView editView) {
            this.editView = editView;
        }

        public void onClick(View v) {
            // The same toggle as the time panel: a press while the cut panel is open only closes
            // it.
            boolean open = cutEditView != null;
            hideEditViews();
            if (open) {
                return;
            }
            List<InputRes> selected = imageListView.getSelectList();
            if (selected == null || selected.size() == 0) {
                ToastUtils.show(context, "Please select one image or video, first!", Toast.LENGTH_SHORT);
                return;
            }
            currentRes = selected.get(selected.size() - 1);
            if (currentRes.resType != InputRes.TYPE_VIDEO) {
                ToastUtils.show(context, "Please select one video, first!", Toast.LENGTH_SHORT);
                return;
            }
            if (listener != null) {
                listener.onVideoPause();
            }
            // The end time counts only if it is after the start; otherwise the clip's duration is
            // the end. For example, start 2000, end 0 and duration 9000 give a range of 2000 to
            // 9000.
            int endMs = currentRes.endTime > currentRes.startTime ? currentRes.endTime : currentRes.duration;
            cutEditView = new CutEditView(context, currentRes.startTime, endMs, currentRes.duration);
            cutEditView.setOnCutEditViewListener(new CutChangeListener(this));
            cutEditView.setOnClickListener(new CutEmptyClickListener(this));
            cutEditView.setOnTouchListener(new CutNoopTouchListener(this));
            View close = cutEditView.findViewById(R.id.close_btn);
            if (close != null) {
                close.setOnClickListener(new CutCloseClickListener(this));
            }
            ((FrameLayout) findViewById(R.id.base_edit_view)).addView(cutEditView, panelParams());
        }
    }
}
