/*
 * A plain-grid variant of the image list with the same count, push and multi-select controls, but
 * no drag reordering; it also reports every touch-down to the owner. init creates the listener
 * objects, each holding this view and using its package-private fields. The multi-select runnables
 * reach the view through MultiSelButtonClickListener. ignoreSelect plays the same one-shot role
 * that suppressSelect plays in ImageListView.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.ui.adapter.ImageListAdapter2;
import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.slideshow.utils.VideoImageRes;

public class ImageListView2 extends LinearLayout implements IEditView {

    ImageListAdapter2 adapter;
    private GridView gridView;
    ImageListView.ImageListViewListener listener;
    Context context;
    private List<VideoImageRes> srcList = null;
    boolean multiSelMode = false;
    boolean allSelected = false;
    Button multiSelButton = null;
    private TextView totalText;
    /**
     * Set by ImageListView2ItemClickListener; the next setCurSelect only clears it.
     */
    boolean ignoreSelect = false;
    Handler handler = new Handler();

    public ImageListView2(Context context) {
        super(context);
        this.init(context);
    }

    @Override
    public void didntWork() {

    }

    @Override
    public void cantWork() {

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN: the owner hears of each press before child views do, and the
        // event is still dispatched normally afterwards.
        int action = event.getAction();
        if(action == 0 && this.listener != null) {
            this.listener.onTouchDown();
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns null when there is no adapter.
     */
    public List<VideoImageRes> getSelectList() {
        return this.adapter != null?this.adapter.getSelectList():null;
    }

    /**
     * Scrolls the cell to the top and redraws only when the adapter reports that its selection
     * changed.
     */
    public void setCurSelect(int position) {
        if(this.ignoreSelect) {
            this.ignoreSelect = false;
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

        // Count text uses Total_Cnt with the list size; a null list leaves the old text.
        if(this.srcList != null) {
            String format = this.context.getString(R.string.Total_Cnt);
            this.totalText.setText(String.format(format, new Object[]{Integer.valueOf(this.srcList.size())}));
        }

    }

    /**
     * Only the adapter is emptied; srcList and the count stay as they are.
     */
    public void clearSelection() {
        if(this.adapter != null) {
            this.adapter.setSrcList((List)null);
            this.adapter.notifyDataSetChanged();
            this.adapter.clear();
        }

    }

    /**
     * Returns false when the layout lacks the push image.
     */
    public boolean isPushSelected() {
        View pushView = this.findViewById(R.id.push_imgview);
        return pushView != null?pushView.isSelected():false;
    }

    public void refreshAdapter() {
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * The grid is a plain GridView, so no reorder listener is installed here.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
        inflater.inflate(R.layout.view_image_list2, this, true);
        this.gridView = (GridView)this.findViewById(R.id.gridView);
        this.totalText = (TextView)this.findViewById(R.id.total_text);
        this.findViewById(R.id.push_view).setOnClickListener(new PushButtonClickListener(this));
        this.multiSelButton = (Button)this.findViewById(R.id.muti_sel);
        this.multiSelButton.setText(this.context.getText(R.string.muti_sel));
        // The button's click listener holds this view, which is how the multi-select runnables
        // reach its fields.
        this.multiSelButton.setOnClickListener(new MultiSelButtonClickListener(this));
        this.adapter = new ImageListAdapter2(context);
        this.adapter.setListener(new ImageListView2AdapterListener(this));
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new ImageListView2ItemClickListener(this));
    }

    public ImageListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ImageListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }
}
