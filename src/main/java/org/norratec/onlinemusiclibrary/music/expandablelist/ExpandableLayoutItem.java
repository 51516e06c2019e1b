/*
 * List row view with a header and collapsible content, both inflated from layout ids given as XML
 * attributes. open and close animate the content through ItemExpandAnimation and
 * ItemCollapseAnimation and lock the animating flag for duration milliseconds via
 * OpenUnlockRunnable or CloseUnlockRunnable. show and collapseContent change the content at once,
 * without animation. The header's add button container fades in on open, appears at once on show,
 * and is hidden on close and collapseContent; ExpandableLayoutListView and HeaderTouchListener
 * drive these calls.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.norratec.onlinemusiclibrary.R;
import org.norratec.onlinemusiclibrary.base.Expandable;

/**
  * ========================
  * Description : 控制整个Item的高度变换，其中内容的停靠位置是在客户端随便定义的
  * ========================
  */

public class ExpandableLayoutItem extends RelativeLayout implements Expandable {
    FrameLayout headerLayout;
    private FrameLayout contentLayout;
    /**
     * Animation and unlock delay in ms; stays null when the item was built with the one-argument
     * constructor or in edit mode, since initViews is then either not called or returns early.
     */
    private Integer duration;
    /**
     * Set at the start of animateExpand and animateCollapse, so during an animation it reflects
     * the target state rather than the current height.
     */
    Boolean opened = false;
    Boolean animating = false;
    /**
     * Cleared by every close() call; HeaderTouchListener sets it back to true, and the list's
     * scroll listener reopens the expanded row only while this is false.
     */
    Boolean closeByUser = true;
    OnExpandableLayoutItemListener listener;
    public int mode = 0;

    public interface OnExpandableLayoutItemListener {
        void onItemTouched(ExpandableLayoutItem item);
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Skips initViews, so header and content layouts stay null; the add button methods check
     * headerLayout for null before using it.
     */
    public ExpandableLayoutItem(Context context) {
        super(context);
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        View v = inflate(context, R.layout.view_expandable_vertical, this);

        headerLayout = (FrameLayout) v.findViewById(R.id.view_expandable_headerlayout);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);

        //获取的就是xml中对应的layout资源ID
        int headerLayoutId = typedArray.getResourceId(R.styleable.ExpandableLayout_el_headerLayout, -1);
        int contentLayoutId = typedArray.getResourceId(R.styleable.ExpandableLayout_el_contentLayout, -1);
        contentLayout = (FrameLayout) v.findViewById(R.id.view_expandable_contentLayout);
        // Both layout ids are required; missing ones throw before the edit-mode shortcut.
        if ((headerLayoutId == -1) || (contentLayoutId == -1))
            throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
        if (isInEditMode()) return;

        duration = typedArray.getInt(R.styleable.ExpandableLayout_el_duration, getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
        //回收TypedArray
        typedArray.recycle();

        //根据id获取真正的layout
        View header = inflate(context, headerLayoutId, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.addView(header);
        // The tag lets ExpandableLayoutListView find this item inside a row with findViewWithTag.
        this.setTag(ExpandableLayoutItem.class.getName());
        //根据id获取真正的layout
        View other = inflate(context, contentLayoutId, null);
        other.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //contentLayout是保持不变的
        contentLayout.addView(other);
        contentLayout.setVisibility(GONE);
        headerLayout.setOnTouchListener(new HeaderTouchListener(this));

        ((Button) headerLayout.findViewById(R.id.add_btn)).setOnClickListener(new AddButtonLogListener(this));
        // Taps on the container around the add button are forwarded to the button itself.
        headerLayout.findViewById(R.id.add_btn_container).setOnClickListener(new AddButtonProxyListener(this));

        // The content layout must contain a view with id music_cut_container, or this lookup
        // returns null.
        other.findViewById(R.id.music_cut_container).setOnClickListener(new ContentClickListener(this));
    }

    private void animateExpand(final View v) {
        opened = true;

        v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);

        Animation animation = new ItemExpandAnimation(this, v, targetHeight);
        animation.setDuration(duration);
        v.startAnimation(animation);
    }

    private void animateCollapse(final View v) {
        opened = false;

        int initialHeight = v.getMeasuredHeight();
        Animation animation = new ItemCollapseAnimation(this, v, initialHeight);
        animation.setDuration(duration);
        v.startAnimation(animation);
    }

    public void open() {
        // While a previous open or close is still within its duration, the animation is skipped,
        // but the add button still fades in.
        if (!animating) {
            animateExpand(contentLayout);
            animating = true;

            new Handler().postDelayed(new OpenUnlockRunnable(this), duration);
        }
        //在close().hideAddButton()中hide了（部分），这里接着显示（部分）
        updateAddButton(false);
    }

    /**
     * Opens the content at once with WRAP_CONTENT height; the list's scroll listener calls this to
     * bring back the expanded row. An item that is already opened only gets its add button shown.
     */
    public void show() {
        if (!isOpened()) {
            Log.i("Test", "open show now");
            contentLayout.setVisibility(View.VISIBLE);

            opened = true;

            contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            contentLayout.invalidate();
        } else {
            Log.i("Test", "already open show now");
        }
        //在close().hideAddButton()中hide了，这里接着显示
        updateAddButton(true);
    }

    public void close() {
        // Uses the same lock as open: a close during an animation leaves the content alone, but
        // closeByUser is still cleared and the add button hidden.
        if (!animating) {
            animateCollapse(contentLayout);
            animating = true;

            new Handler().postDelayed(new CloseUnlockRunnable(this), duration);
        }
        closeByUser = false;
        hideAddButton(false);
    }

    public void collapseContent(){
        // Sets height 0 and GONE without animation; the list calls this for opened rows scrolled
        // away from the expanded position.
        contentLayout.getLayoutParams().height = 0;
        contentLayout.invalidate();
        contentLayout.setVisibility(View.GONE);
        opened = false;

        hideAddButton(true);
    }

    public void updateAddButton(boolean immediate) {
        if (headerLayout != null) {
            if (immediate) {
                // When immediate, the container is shown fully opaque; otherwise it starts at
                // alpha 0 and fades to 1 over duration, with ExpandableAnimListener attached.
                headerLayout.findViewById(R.id.add_btn_container).setAlpha(1f);
                headerLayout.findViewById(R.id.add_btn_container).setVisibility(VISIBLE);
            } else {
                headerLayout.findViewById(R.id.add_btn_container).setAlpha(0f);
                headerLayout.findViewById(R.id.add_btn_container).setVisibility(VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(duration);
                animation.setAnimationListener(new ExpandableAnimListener(this));
                headerLayout.findViewById(R.id.add_btn_container).startAnimation(animation);
            }
        }
    }

    public void hideAddButton(boolean delay) {
        if (headerLayout != null) {
            // INVISIBLE keeps the container's space in the header, so the header's layout does not
            // shift.
            headerLayout.findViewById(R.id.add_btn_container).setVisibility(INVISIBLE);
        }
    }

    public FrameLayout getContentLayout() {
        return this.contentLayout;
    }

    public FrameLayout getHeaderLayout() {
        return this.headerLayout;
    }

    public void setHeaderLayoutClickable(boolean isClickable) {
        if (headerLayout != null) {
            headerLayout.setClickable(isClickable);
        }
    }

    public void setIsOpened(boolean isOpened) {
        opened = isOpened;
    }

    public void setOnExpandableLayoutItemListener(OnExpandableLayoutItemListener listener) {
        this.listener = listener;
    }

    public Boolean isOpened() {
        return opened;
    }

    public Boolean getCloseByUser() {
        return closeByUser;
    }
}
