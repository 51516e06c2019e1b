/*
 * Works like ImageListView, but built on a plain GridView with ImageListAdapter2 and the
 * view_image_list2 layout, and it handles no reordering or deletes. It shares the
 * ImageListView.ImageListListener callbacks and also reports every touch down through
 * dispatchTouchEvent before the event reaches the children. The multi-select mode toggled by the
 * button is handed to the adapter at each item tap. Thumbnail misses reported by the adapter are
 * retried from the operator's cache by looking up the cell's tag.
 */
package com.calnovio.videoeditor.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.resouce.InputRes;

import java.util.List;

import org.ixvoro.slideshow.view.MyImageView;

public class ImageListView2 extends LinearLayout {

    Context context;
    GridView gridView;
    ImageListAdapter2 adapter;
    ImageListView.ImageListListener listener;
    InputOperator inputOperator = null;
    boolean multiSelect = false;
    boolean expanded = false;
    Button mutiSelButton = null;
    Handler handler = new Handler();
    private TextView totalText;
    boolean suppressScroll = false;

    public List<InputRes> getSelectList() {
        if (adapter!=null)
            return adapter.getSelectedItems();
        return null;
    }

    /**
     * Fires onTouchDown on every ACTION_DOWN inside this view, including ones a child then
     * consumes. The event is always passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction()== MotionEvent.ACTION_DOWN){
            if(listener!=null)
                listener.onTouchDown();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The same one-shot suppressScroll skip as ImageListView.setCurSelect applies here. The grid
     * redraws only when selectPosition reports a change.
     */
    public void setCurSelect(int pos) {
        if (suppressScroll) {
            suppressScroll = false;
            return;
        }
        if (gridView != null)
            gridView.smoothScrollToPositionFromTop(pos, 0);
        if (adapter != null) {
            if (adapter.selectPosition(pos))
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates only the toggle's selected state, so onExpandChanged is not raised.
     */
    public void setExpandStatu(boolean expand) {
        if(findViewById(R.id.push_imgview) != null){
            if (expand){
                findViewById(R.id.push_imgview).setSelected(true);
            }else{
                findViewById(R.id.push_imgview).setSelected(false);
            }
        }
    }

    public void setImageListViewListener(ImageListView.ImageListListener lis) {
        listener = lis;
    }
    /**
     * Hands the operator to the adapter, redraws, and shows the count using the Total_Cnt format.
     */
    public void setInputOperator(InputOperator iop) {
        inputOperator = iop;
        if (adapter != null) {
            adapter.setInputOperator(inputOperator);
            adapter.notifyDataSetChanged();
        }
        if (inputOperator != null) {
            String s = context.getString(R.string.Total_Cnt);
            totalText.setText(String.format(s, inputOperator.getResCount()));
        }
    }

    /**
     * Unlike ImageListView.updateTotalText, this checks only the operator. totalText comes from
     * the inflated layout.
     */
    public void updateTotalText() {
        if (inputOperator != null) {
            String s = context.getString(R.string.Total_Cnt);
            totalText.setText(String.format(s, inputOperator.getResCount()));
        }
    }

    public boolean isExpanded() {
        View view = findViewById(R.id.push_imgview);
        if (view != null)
            return view.isSelected();
        return false;
    }

    public ImageListView2(Context context) {
        super(context);
        this.initView(context);

    }

    public ImageListView2(Context context, AttributeSet attrs){
        super(context, attrs);
        this.initView(context);

    }
    public ImageListView2(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        this.initView(context);

    }

    /**
     * Shared by all three constructors. Inflation must come first because every lookup below reads
     * the inflated layout.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_image_list2, this, true);
        this.gridView = (GridView) this.findViewById(R.id.gridView);
        totalText = (TextView) findViewById(R.id.total_text);
        this.findViewById(R.id.push_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (findViewById(R.id.push_imgview) != null) {
                    if (findViewById(R.id.push_imgview).isSelected()) {
                        findViewById(R.id.push_imgview).setSelected(false);
                    } else {
                        findViewById(R.id.push_imgview).setSelected(true);
                    }
                }
                if(listener!=null)
                    listener.onExpandChanged();
            }
        });

        mutiSelButton = (Button) this.findViewById(R.id.muti_sel);
        mutiSelButton.setText(this.context.getText(R.string.muti_sel));
        mutiSelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only the flag and the button text change here. The adapter receives the mode on
                // the next item tap.
                multiSelect = !multiSelect;
                if (multiSelect)
                    mutiSelButton.setText(ImageListView2.this.context.getText(R.string.single_sel));
                else
                    mutiSelButton.setText(ImageListView2.this.context.getText(R.string.muti_sel));
            }
        });

        adapter = new ImageListAdapter2(context);

        adapter.setListener(onerrorlistener);

        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(view instanceof FrameLayout){
                    // The mode is copied into the adapter before the tap is applied, so the first
                    // tap after toggling already uses it.
                    if (adapter != null)
                        adapter.setMultiSelect(multiSelect);
                    // The last position is treated as the add cell.
                    if (position == ImageListView2.this.adapter.getCount() - 1) {
                        if(listener!=null)
                            listener.onAddClick();
                    } else {
                        adapter.onItemClick(view, position);
                        if(listener!=null)
                            listener.onItemSelected(position);
                    }
                }

            }
        });
    }
    /**
     * Looks up the cell by its "ImageListView" plus resource id tag and sets the bitmap only if
     * the cache now holds a live one. It reads inputOperator.thumbCache directly, so
     * setInputOperator must have run first.
     */
    private ImageListAdapter2.onAdapterErrorListener onerrorlistener = new  ImageListAdapter2.onAdapterErrorListener(){
        @Override
        public void onBitmapMissing(InputRes res) {
            MyImageView iv = (MyImageView) gridView.findViewWithTag("ImageListView" + res.id);
            if (iv != null) {
                Bitmap bm = inputOperator.thumbCache.getBitmap(res.getCacheKey());
                if (bm != null && !bm.isRecycled())
                    iv.setImageBitmap(bm);
            }
        }
    };



    public void refresh() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Unlike ImageListView.clearSelection, the operator is kept. The grid is redrawn first and the
     * adapter's reset is called afterwards.
     */
    public void clearSelection() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
            adapter.reset();
        }
    }
}
