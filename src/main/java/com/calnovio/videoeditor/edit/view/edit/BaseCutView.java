/*
 * A frame layout that holds an image list and, on demand, a trim panel for one video resource.
 * initView inflates the layout and attaches the cancel, confirm and list-touch handlers.
 * showCutView takes the current resource from the list selection and builds a CutEditView for it;
 * its range edits reach a CutViewListener through helper listeners. setCurSel updates an existing
 * panel and hides it for resources that are not type 0, while removeCutView detaches and releases
 * the panel. toggleExpand animates the list between its inflated height and nearly full screen
 * height.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.edit.view.ImageListView;
import com.calnovio.videoeditor.resouce.InputRes;

import java.util.List;

import org.ixvoro.sys.util.ScreenUtil;

public class BaseCutView extends FrameLayout {

    private Context context = null;

    private InputOperator inputOperator = null;
    ImageListView imageListView = null;

    private ImageListView.ImageListListener imageListListener = null;

    /**
     * Package-visible so the helper listener classes in this package can call back through it.
     */
    CutViewListener listener = null;

    InputRes currentRes = null;
    private CutEditView cutView = null;

    /**
     * Both heights are only placeholders until initView replaces them: collapsed takes the list's
     * layout height, and expanded is the screen height less 50 dp as converted by ScreenUtil.
     */
    private int collapsedHeight = 100;
    private int expandedHeight = 100;

    public BaseCutView(Context context) {
        super(context);
        initView(context);
    }

    public BaseCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Host callbacks: pause playback before a panel opens, report range edits, handle the cancel
     * and confirm buttons, and supply the starting resource through getCurrentRes.
     */
    public interface CutViewListener {
        void onVideoPause();

        /** movedMs is the new time of the thumb that moved: start or end. */
        void onCutRangeChanged(InputRes res, int movedMs, int start, int end);
        void onCancel();
        void onConfirm();

        InputRes getCurrentRes();
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_video_base_cut, this, true);

        imageListView = (ImageListView) findViewById(R.id.imgListView);
        collapsedHeight = imageListView.getLayoutParams().height;
        expandedHeight = ScreenUtil.screenHeight(context) - ScreenUtil.dip2px(context, 50.0f);

        findViewById(R.id.edit_view_cancel).setOnClickListener(new CutCancelClickListener(this));
        findViewById(R.id.edit_view_confirm).setOnClickListener(new BaseCutConfirmClickListener(this));
        imageListView.setOnTouchListener(new BaseCutListTouchListener(this));
    }

    public void clearImageList() {
        if (imageListView != null) {
            imageListView.clearSelection();
        }
    }

    public ImageListView getImgListView() {
        return imageListView;
    }

    /**
     * A panel that already exists makes this a no-op, so repeated calls never stack panels.
     */
    public void showCutView() {
        if (cutView != null) {
            return;
        }

        // Playback is paused before the selection is checked, so a call with nothing selected
        // still pauses.
        if (listener != null) {
            listener.onVideoPause();
        }

        // 获取当前选中的素材res
        if (imageListView == null)
            return;
        List<InputRes> datas = this.imageListView.getSelectList();
        if (datas != null && datas.size() > 0) {
            // A remembered resource that is still selected is kept; otherwise the last selected
            // item becomes current.
            if (currentRes != null) {
                if (!datas.contains(currentRes)) {
                    currentRes = datas.get(datas.size()-1); // 默认选中最后一个
                    if (currentRes != null && currentRes.resType == 0) {
                        // cutView is still null here, so setCurSel calls showCutView again. That
                        // nested call finds currentRes in the selection and builds the panel, and
                        // the outer call then skips building because of the cutView == null check
                        // below.
                        setCurSel(currentRes);
                    }
                }
            } else {
                currentRes = datas.get(datas.size()-1); // 默认选中最后一个
                if (currentRes != null && currentRes.resType == 0) {
                    setCurSel(currentRes);
                }
            }
            if (cutView == null && currentRes != null && currentRes.resType == 0) {
                int startMs = (int) currentRes.startTime;
                int endMs = (int) currentRes.duration;
                int trimEndMs = (int) currentRes.endTime;

                // An end time at or before the start falls back to the full duration; for example,
                // start 2000 with endTime 0 trims to the end of the clip.
                if (trimEndMs <= startMs) {
                    trimEndMs = endMs;
                }

                int durationMs = (int) currentRes.duration;
                cutView = new CutEditView(context, startMs, trimEndMs, durationMs);
                cutView.setOnCutEditViewListener(new BaseCutRangeListener(this));
                cutView.setOnClickListener(new BaseCutEmptyClickListener(this));
                cutView.setOnTouchListener(new BaseCutNoopTouchListener(this));
                View closeBtn = cutView.findViewById(R.id.close_btn);
                if (closeBtn != null) {
                    closeBtn.setOnClickListener(new BaseCutCloseClickListener(this));
                }
                FrameLayout.LayoutParams cutParams = (FrameLayout.LayoutParams) cutView.getLayoutParams();
                if (cutParams == null) {
                    cutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                // The panel is centred and sized to 90% of the screen width, so a 1080 px screen
                // gives 972 px.
                cutParams.gravity = Gravity.CENTER;
                cutParams.width = (int) (ScreenUtil.screenWidth(context) * 1f * 0.9f);
                if (((FrameLayout) findViewById(R.id.base_cut_view)).indexOfChild(cutView) < 0)
                    ((FrameLayout) findViewById(R.id.base_cut_view)).addView(cutView, cutParams);
            }
        }
    }

    /**
     * 释放裁剪控制面板
     */
    final void removeCutView() {
        // The panel is removed from whatever parent holds it, released, and the field is cleared
        // so that the next showCutView builds a fresh one.
        if (cutView != null) {
            ViewGroup group = (ViewGroup) cutView.getParent();
            if (group != null) {
                if (group.indexOfChild(cutView) >= 0) {
                    group.removeView(cutView);
                }
            }
            cutView.release();
            cutView = null;
        }
    }

    /**
     * Starts the selection from the listener's resource. The list is only highlighted if
     * setInputOperator was called earlier, because the position comes from the operator.
     */
    public void setBaseEditViewChangedListener(CutViewListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            currentRes = this.listener.getCurrentRes();
            if (currentRes != null) {
                if (imageListView != null && inputOperator != null) {
                    int pos = inputOperator.indexOf(currentRes);
                    imageListView.setCurSelect(pos);
                }
            }
        }
    }

    /**
     * With no panel this delegates to showCutView. With a panel it hides it for unselected or
     * non-type-0 resources; otherwise it converts the times to percent of duration. For example,
     * duration 10000, start 2500 and end 7500 give 25 and 75.
     */
    public void setCurSel(InputRes res) {
        this.currentRes = res;
        if (cutView != null) {
            if (imageListView == null || currentRes == null) {
                return;
            }
            List<InputRes> datas = imageListView.getSelectList();
            if (datas == null || !datas.contains(currentRes)
                    || currentRes.resType != 0) {
                cutView.setVisibility(View.GONE);
                return;
            }

            cutView.setVisibility(View.VISIBLE);

            int durationMs = (int) currentRes.duration;
            int startMs = (int) currentRes.startTime;
            int start = (int) ((startMs / (durationMs * 1.0f)) * 100f);
            int endMs = (int) currentRes.endTime;
            // An endTime of 0 or less means untrimmed, so the end becomes the full duration, which
            // is 100 percent.
            if (endMs <= 0) {
                endMs = (int) currentRes.duration;
            }
            int end = (int) ((endMs / (durationMs * 1.0f)) * 100f);
            if (end <= 0) {
                end = 100;
            }
            cutView.setRange(startMs, start, endMs, end, durationMs,
                    100);
        } else {
            showCutView();
        }
    }

    public void setImageListViewListener(ImageListView.ImageListListener listener) {
        this.imageListListener = listener;
        if (imageListView != null) {
            imageListView.setImageListViewListener(imageListListener);
        }
    }

    public void setInputOperator(InputOperator operator) {
        inputOperator = operator;
        if (imageListView != null) {
            imageListView.setInputOperator(operator);
        }
    }

    /**
     * 展开收缩imageListView
     */
    public void toggleExpand() {
        // The expand flag flips at once, before the 500 ms height animation from the current
        // layout height has run.
        if (imageListView != null) {
            int originHeight = imageListView.getLayoutParams().height;
            int targetHeight;
            if (imageListView.isExpanded()) {
                targetHeight = collapsedHeight;
                imageListView.setExpandStatu(false);
            } else {
                targetHeight = expandedHeight;
                imageListView.setExpandStatu(true);
            }

            ValueAnimator valueAnimator = ValueAnimator.ofInt(originHeight, targetHeight);
            valueAnimator.addUpdateListener(new BaseCutExpandUpdateListener(this));

            valueAnimator.setDuration(500);
            valueAnimator.start();
        }
    }
}
