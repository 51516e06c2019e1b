/*
 * Hosts the resource grid: a drag-reorderable DragGridView backed by ImageListAdapter, plus a
 * total-count label, an expand toggle and a single/multi-select button. A tap on the last cell
 * goes to the host as onAddClick. Other taps update the adapter's selection and are reported as
 * onItemSelected. Deletes and drag moves are applied to the shared InputOperator here. The adapter
 * is then handed the operator again, which resets its selection to the first resource, and the
 * grid is redrawn.
 */
package com.calnovio.videoeditor.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.resouce.InputRes;

import java.util.List;

import org.ixvoro.slideshow.edit.view.DragGridView;
import org.ixvoro.slideshow.view.MyImageView;

public class ImageListView extends LinearLayout {

    /**
     * Callbacks to the host. This class never raises onTouchDown, while ImageListView2 raises it
     * on each touch down.
     */
    public interface ImageListListener{


        public void onItemSelected(int index);
        public void onTouchDown();
        public void onItemDelete(int index);
        public void onAddClick();
        public void onExpandChanged();
        public void onListChanged();
    }

    Context context;
    DragGridView gridView;
    ImageListAdapter adapter;
    ImageListListener listener;
    InputOperator inputOperator = null;
    boolean multiSelect = false;
    boolean  expanded = false;
    Button mutiSelButton = null;
    Handler handler = new Handler();
    private TextView totalText;
    boolean suppressScroll = false;

    /**
     * Returns the adapter's live selection list, or null before the adapter exists.
     */
    public List<InputRes> getSelectList() {
        if (adapter!=null)
            return adapter.getSelectedItems();
        return null;
    }

    /**
     * When suppressScroll is set, one call is skipped entirely and the flag is cleared. Otherwise
     * the grid scrolls pos to the top, and it redraws only if the adapter's selection changed.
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
     * Sets the selected state of push_imgview without raising onExpandChanged, unlike a tap on
     * push_view.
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

    public void setImageListViewListener(ImageListListener lis) {
        listener = lis;
    }
    /**
     * The adapter gets the operator, which resets its selection. The label is then formatted from
     * the Total_Cnt string with the resource count.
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

    public void updateTotalText() {
        if (inputOperator != null && totalText != null) {
            String s = context.getString(R.string.Total_Cnt);
            totalText.setText(String.format(s, inputOperator.getResCount()));
        }
    }

    public ImageListView(Context context) {
        super(context);
        this.initView(context);

    }

    public ImageListView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.initView(context);

    }
    public ImageListView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        this.initView(context);

    }

    public void setDeleteIconVisible(boolean visible) {
        if (adapter != null)
            adapter.setDeleteIconVisible(visible);
    }

    /**
     * The expanded state is the selected state of push_imgview, which push_view taps and
     * setExpandStatu toggle.
     */
    public boolean isExpanded() {
        View view = findViewById(R.id.push_imgview);
        if (view != null)
            return view.isSelected();
        return false;
    }

    /**
     * Called from every constructor. Inflation must come first because each lookup below reads the
     * inflated layout.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_image_list, this, true);
        this.gridView = (DragGridView)this.findViewById(R.id.gridView);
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
                // The new mode is pushed to the adapter right away. The button then shows the mode
                // a further tap would switch to.
                multiSelect = !multiSelect;
                adapter.setMultiSelect(multiSelect);
                if (multiSelect)
                    mutiSelButton.setText(ImageListView.this.context.getText(R.string.single_sel));
                else
                    mutiSelButton.setText(ImageListView.this.context.getText(R.string.muti_sel));
            }
        });

        adapter = new ImageListAdapter(context);
        adapter.setListener(new ImageListAdapter.AdapterListener() {
            @Override
            public void onDeleteClick(int index) {

                // The removal happens in the operator first. setInputOperator then resets the
                // adapter selection before the grid is redrawn, the host is told and the count is
                // refreshed.
                if(inputOperator!=null){
                    inputOperator.removeWithRemove(index);
                }else{
                    return;
                }
                adapter.setInputOperator(inputOperator);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemDelete(index);
                }
                updateTotalText();
            }

            @Override
            public void onBitmapMissing(InputRes res) {
                // Finds the cell by the tag getView gave it and retries the cache. If the bitmap
                // is still absent or recycled, the cell keeps its current image.
                MyImageView iv = (MyImageView) gridView.findViewWithTag("ImageListView" + res.id);
                if (iv != null) {
                    Bitmap bm = inputOperator.thumbCache.getBitmap(res.getCacheKey());
                    if (bm != null && !bm.isRecycled())
                        iv.setImageBitmap(bm);
                }
            }
        });

        gridView.setAdapter(adapter);

        gridView.setOnChangeListener(new DragGridView.OnChangeListener() {
            @Override
            public void onDragBegin() {
            }

            @Override
            public void onDataRefresh() {
            }

            @Override
            public void onItemMoved(int from, int to) {
                // A move is applied as adjacent swaps so the items in between shift by one. For
                // example, from 1 to 4 swaps 1-2, 2-3 and 3-4, leaving the moved item at 4 and the
                // former items 2 to 4 at 1 to 3.
                if (from<to)
                    for (int i = from; i < to; i++) {
                        inputOperator.swap(i, i + 1);
                    }
                else
                    for (int i = from; i > to; i--) {
                        inputOperator.swap(i, i - 1);
                    }
                // Reassigning the operator resets the selection to the first resource after every
                // move.
                if(adapter!=null)
                    adapter.setInputOperator(inputOperator);
                adapter.notifyDataSetChanged();
                if(listener!=null)
                    listener.onListChanged();
            }
        });

        gridView.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(view instanceof FrameLayout){
                    // The last position is the add cell created by the adapter's extra count.
                    if (position == ImageListView.this.adapter.getCount() - 1) {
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
     * Rebinds every cell from the current operator data without changing the selection.
     */
    public void refresh() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Detaching the operator leaves only the add cell, and reset then drops the tracked cells and
     * the selection. This view's own inputOperator is kept, so updateTotalText still counts from
     * it.
     */
    public void clearSelection() {
        if(adapter != null){
            adapter.setInputOperator(null);
            adapter.notifyDataSetChanged();
            adapter.reset();
        }
    }
}
