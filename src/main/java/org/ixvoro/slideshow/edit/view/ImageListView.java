/*
 * A draggable thumbnail grid of slideshow images with a total count, a push button that grows or
 * shrinks the panel, and a multi-select button. init inflates the layout and gives each widget a
 * listener object holding this view. ImageListItemClickListener and ImageListViewDragListener read
 * and write this view's package-private fields (adapter, srcList, listener, suppressSelect)
 * directly. srcList is the caller's own list, which the drag listener reorders in place. Outside
 * events reach the owner through ImageListViewListener, and the owner moves the highlight back in
 * with setCurSelect.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.ui.adapter.ImageListAdapter;
import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.sys.util.ScreenUtil;

public class ImageListView extends LinearLayout implements IEditView {

    ImageListAdapter adapter;
    private DragGridView gridView;
    ImageListView.ImageListViewListener listener;
    Context context;
    /**
     * Holds the reference passed to setSrcList, not a copy made here; null until that call.
     */
    List<VideoImageRes> srcList = null;
    boolean multiSelMode = false;
    boolean allSelected = false;
    Button multiSelButton = null;
    private TextView totalText;
    Handler handler = new Handler();
    /**
     * One-shot flag: ImageListItemClickListener sets it, and the next setCurSelect clears it and
     * does nothing else.
     */
    boolean suppressSelect = false;
    /**
     * MIN_VALUE marks "not yet captured"; the first toggleExpand stores the layout height here.
     */
    private int collapsedHeight = Integer.MIN_VALUE;

    public ImageListView(Context context) {
        super(context);
        this.init(context);
    }

    @Override
    public void didntWork() {

    }

    @Override
    public void cantWork() {

    }


    /**
     * Returns null when there is no adapter.
     */
    public List<VideoImageRes> getSelectList() {
        return this.adapter != null?this.adapter.getSelectList():null;
    }

    /**
     * Scrolls the chosen cell to the top of the grid, then redraws only if the adapter's
     * setCurSelect returns true.
     */
    public void setCurSelect(int position) {
        if(this.suppressSelect) {
            this.suppressSelect = false;
        } else {
            if(this.gridView != null) {
                this.gridView.smoothScrollToPositionFromTop(position, 0);
            }

            if(this.adapter != null && this.adapter.setCurSelect(position)) {
                this.adapter.notifyDataSetChanged();
            }

        }
    }

    public void setExpandStatu(boolean expanded) {
        if(this.findViewById(R.id.push_imgview) != null) {
            if(expanded) {
                this.findViewById(R.id.push_imgview).setSelected(true);
            } else {
                this.findViewById(R.id.push_imgview).setSelected(false);
            }

        }
    }

    public void setImageListViewListener(ImageListView.ImageListViewListener listener) {
        this.listener = listener;
    }

    public void setSrcList(List<VideoImageRes> srcList) {
        this.srcList = srcList;
        if(this.adapter != null) {
            this.adapter.setSrcList(srcList);
            this.adapter.notifyDataSetChanged();
        }

        // The Total_Cnt format gets the list size; a null list leaves the old text in place.
        if(this.srcList != null) {
            String format = this.context.getString(R.string.Total_Cnt);
            this.totalText.setText(String.format(format, new Object[]{Integer.valueOf(this.srcList.size())}));
        }

    }

    public void refreshTotalText() {
        if(this.srcList != null && this.srcList != null) {
            String format = this.context.getString(R.string.Total_Cnt);
            this.totalText.setText(String.format(format, new Object[]{Integer.valueOf(this.srcList.size())}));
        }

    }

    /**
     * Detaches the list from the adapter, redraws, then calls clear; srcList and the count text
     * keep their values.
     */
    public void clearSelection() {
        if(this.adapter != null) {
            this.adapter.setSrcList((List)null);
            this.adapter.notifyDataSetChanged();
            this.adapter.clear();
        }

    }

    /**
     * False when the layout has no push image, so each toggleExpand then expands.
     */
    public boolean isPushSelected() {
        View pushView = this.findViewById(R.id.push_imgview);
        return pushView != null?pushView.isSelected():false;
    }

    /**
     * The push button's job: the grid grows to most of the screen, or back to its height in the
     * layout.
     */
    public void toggleExpand() {
        // Capturing only once keeps the layout height from being overwritten by the expanded
        // height on later toggles.
        if (this.collapsedHeight == Integer.MIN_VALUE) {
            this.collapsedHeight = this.getLayoutParams().height;
        }
        // The push image's selected state is the sole record of whether the panel is expanded.
        boolean expand = !this.isPushSelected();
        this.setExpandStatu(expand);
        // Expanded height is the screen height minus 130 dp in pixels: if dip2px gives 390 on a
        // 1920 px screen, the grid gets 1530 px.
        this.getLayoutParams().height = expand ? ScreenUtil.getScreenHeight(this.context) - ScreenUtil.dip2px(this.context, 130f) : this.collapsedHeight;
        this.requestLayout();
    }

    /** Redraws the grid and the count after the list changed. */
    public void refresh() {
        refreshAdapter();
        refreshTotalText();
    }

    public void refreshAdapter() {
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Widgets are looked up only after inflation, and the adapter is built and given its listener
     * before the grid takes it.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
        inflater.inflate(R.layout.view_image_list, this, true);
        this.gridView = (DragGridView)this.findViewById(R.id.gridView);
        this.totalText = (TextView)this.findViewById(R.id.total_text);
        this.findViewById(R.id.push_view).setOnClickListener(new ImageListViewPushClickListener(this));
        this.multiSelButton = (Button)this.findViewById(R.id.muti_sel);
        this.multiSelButton.setText(this.context.getText(R.string.muti_sel));
        this.multiSelButton.setOnClickListener(new ImageListViewMultiSelClickListener(this));
        this.adapter = new ImageListAdapter(context);
        this.adapter.setListener(new ImageListViewAdapterListener(this));
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnChangeListener(new ImageListViewDragListener(this));
        this.gridView.setOnItemClickListener(new ImageListItemClickListener(this));
    }

    public ImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ImageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * Shared with ImageListView2: onTouchDown also comes from that view's touch dispatch, and
     * onPushClick comes from PushButtonClickListener.
     */
    public interface ImageListViewListener {
        void onItemSelected(int position);

        void onItemRemoved(int position);

        void onListChanged();

        void onPushClick();

        void onTouchDown();
    }
}
