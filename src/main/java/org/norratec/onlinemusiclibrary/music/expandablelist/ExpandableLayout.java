/*
 * Custom view that inflates a header and a content layout named by XML attributes and toggles the
 * content with height animations when the header is tapped. initViews fills both FrameLayouts and
 * installs ExpandableLayoutClickListener, which calls expand or collapse and sets animating.
 * ExpandAnimation and CollapseAnimation flip opened on their last frame, and UnlockClickRunnable
 * clears animating after duration milliseconds; the package-private fields are shared with these
 * helpers.
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.norratec.onlinemusiclibrary.R;
import org.norratec.onlinemusiclibrary.base.Expandable;

public class ExpandableLayout extends RelativeLayout implements Expandable {
    private FrameLayout headerLayout;
    FrameLayout contentLayout;
    /**
     * Animation length in ms, from el_duration or the platform short animation time; stays null in
     * edit mode because initViews returns before setting it.
     */
    Integer duration;
    Boolean opened = false;
    /**
     * Set by the click listener while an animation runs so further header taps are ignored until
     * UnlockClickRunnable clears it.
     */
    Boolean animating = false;
    private Animation animation;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        View v = inflate(context, R.layout.view_expandable_vertical, this);

        headerLayout = (FrameLayout) v.findViewById(R.id.view_expandable_headerlayout);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);

        int headerLayoutId = typedArray.getResourceId(R.styleable.ExpandableLayout_el_headerLayout, -1);
        int contentLayoutId = typedArray.getResourceId(R.styleable.ExpandableLayout_el_contentLayout, -1);
        contentLayout = (FrameLayout) v.findViewById(R.id.view_expandable_contentLayout);

        // Both resource ids are required; a missing el_headerLayout or el_contentLayout aborts
        // construction, even in edit mode, because this check comes first.
        if ((headerLayoutId == -1) || (contentLayoutId == -1))
            throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");

        // In the layout editor no child layouts are inflated and no click listener is set.
        if (isInEditMode()) return;

        duration = typedArray.getInt(R.styleable.ExpandableLayout_el_duration, getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));

        View header = inflate(context, headerLayoutId, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerLayout.addView(header);

        View other = inflate(context, contentLayoutId, null);
        other.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentLayout.addView(other);
        contentLayout.setVisibility(GONE);

        headerLayout.setOnClickListener(new ExpandableLayoutClickListener(this));

        typedArray.recycle();
    }

    final void expand(View v) {
        // The content is measured before being shrunk to height 0, so targetHeight is its full
        // size at the start of the expansion.
        v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);

        animation = new ExpandAnimation(this, v, targetHeight);
        animation.setDuration(duration);
        v.startAnimation(animation);
    }

    final void collapse(View v) {
        // Collapse starts from the last measured height rather than measuring again.
        int initialHeight = v.getMeasuredHeight();
        animation = new CollapseAnimation(this, v, initialHeight);
        animation.setDuration(duration);
        v.startAnimation(animation);
    }

    public FrameLayout getContentLayout() {
        return this.contentLayout;
    }

    public FrameLayout getHeaderLayout() {
        return this.headerLayout;
    }

    @Override
    public void setLayoutAnimationListener(Animation.AnimationListener ani) {
        // Applies to the most recent animation created by expand or collapse.
        animation.setAnimationListener(ani);
    }
}
