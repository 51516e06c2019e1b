/*
 * Feeds a grid of resource thumbnails, each with a duration label, a delete button and a selection
 * highlight, followed by one trailing cell that shows an add icon. Cell contents are read live
 * from an InputOperator through getRes and getResCount. The adapter keeps its own list of selected
 * InputRes objects, every cell it has inflated, and the cell last highlighted. A host sets the
 * operator, calls notifyDataSetChanged, forwards grid taps to onItemClick, and receives delete
 * taps and thumbnail cache misses through AdapterListener. Selection changes made here only toggle
 * views and the list, so the caller decides when to redraw.
 */
package com.calnovio.videoeditor.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeditor.control.InputOperator;
import com.calnovio.videoeditor.resouce.InputRes;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.view.MyImageView;
import org.ixvoro.sys.util.ScreenUtil;

public class ImageListAdapter extends BaseAdapter {

    private Context context;
    private InputOperator inputOperator=null;
    /**
     * Membership is tested with contains and remove, so matching follows InputRes equality.
     * setInputOperator resets this list to the first resource.
     */
    private List<InputRes> selectedItems=new ArrayList<InputRes>();
    /**
     * Every cell view inflated by getView is kept here so that single selection can clear the
     * highlight on all of them. reset empties it.
     */
    private List<View> itemViews= new ArrayList<View>();
    private DeleteClickListener deleteClickListener=new DeleteClickListener();
    /**
     * The add-cell icon is decoded from assets once and reused until it is recycled.
     */
    private Bitmap addBitmap=null;
    /**
     * The cell currently highlighted. It is null before the first bind and after a deselect.
     */
    private View selectedView=null;
    /**
     * selectPosition refuses to act when given this same index, and a deselect in onItemClick sets
     * it to -1.
     */
    private int selectedPosition =0;
    private boolean multiSelect=false;

    /**
     * onDeleteClick receives the tapped cell's position. onBitmapMissing receives a resource whose
     * thumbnail is absent or recycled in the cache.
     */
    public interface AdapterListener{
        void onDeleteClick(int index);
        void onBitmapMissing(InputRes res);
    }
    private AdapterListener listener;

    public ImageListAdapter(Context context){
        this.context=context;
    }
    /**
     * Appends the operator's whole resource list to the current selection and keeps existing
     * entries, so a second call adds each resource again.
     */
    public void loadItems(){
        if(selectedItems==null)
            selectedItems=new ArrayList<InputRes>();
        if(inputOperator!=null)
            selectedItems.addAll(inputOperator.getResList());
    }
    public void clearItems(){
        if(selectedItems==null)
            selectedItems=new ArrayList<InputRes>();
        selectedItems.clear();
    }

    /**
     * For example, three resources give a count of 4: positions 0 to 2 are resources and position
     * 3 is the add cell. With no operator only the add cell exists.
     */
    @Override
    public int getCount() {
        // one extra cell for the add button
        if(inputOperator!=null)
            return inputOperator.getResCount()+1;
        else
            return 1;
    }

    @Override
    public InputRes getItem(int position) {
        // Returns null for the add cell and whenever no operator is set, which is how getView and
        // onItemClick tell the add cell apart.
        if(inputOperator!=null&&position<inputOperator.getResCount())
            return inputOperator.getRes(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            // The height is a quarter of the screen width less 40 pixels, e.g. (1080-40)/4 = 260
            // on a 1080-pixel screen. It is set only when a cell is inflated, and recycled cells
            // keep it.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_video_edit_image_list_item, parent, false);
            convertView.getLayoutParams().height=(ScreenUtil.getScreenWidth(context)-40)/4;
            itemViews.add(convertView);
        }
        // onItemClick parses this position string back into an index.
        convertView.setTag(""+position);

        InputRes itRes=getItem(position);
        // On the first bind of position 0, the cell is remembered as highlighted if its resource
        // is selected, which matches the first-item selection made by setInputOperator.
        if(selectedView==null&&position==0&&itRes!=null) {
            if(selectedItems.contains(itRes))
                selectedView = convertView;
            selectedPosition =0;
        }

        MyImageView imgView=(MyImageView) convertView.findViewById(R.id.imgView);
        imgView.setName("ImageListAdapter");
        ImageView delBtn=(ImageView) convertView.findViewById(R.id.delete_icon);
        ImageView resType=(ImageView)convertView.findViewById(R.id.resType);

        if (imgView==null || delBtn==null) {
            Log.e("ImageListAdapter", "imgView==null || delBtn==null");
        } else {
            // Every position except the last is a resource cell. The last one falls to the
            // add-cell branch below.
            if (position!=getCount() -1) {
                if (resType != null) {
                    resType.setVisibility(View.VISIBLE);
                    resType.setSelected(false);
                }
            // The thumbnail is shown only when both a resource and a thumbnail cache exist.
            // Otherwise the cell is painted plain black.
            if (itRes!=null&&inputOperator!=null&&inputOperator.thumbCache!=null){
                Bitmap bm=null;
                // The type badge is drawn selected only for resType 0.
                if (resType!=null &&itRes != null)
                    if (itRes.resType == 0)
                        resType.setSelected(true);

                // This tag lets the host find the image view by resource id when it retries a
                // missing thumbnail.
                imgView.setTag("ImageListView"+itRes.id);
                // resType 2 has no thumbnail and is shown as a solid background in its bgColor.
                if (inputOperator!=null&&itRes.resType == 2) {
                    imgView.setImageBitmap(null);
                    imgView.setBackgroundColor(itRes.bgColor);
                }
                else {
                    bm = inputOperator.thumbCache.getBitmap(itRes.getCacheKey());
                    // On a cache miss or a recycled bitmap, a recycled cell keeps its previous
                    // image and the listener is asked to fill it in.
                    if (bm == null || bm.isRecycled()) {
                        if (listener != null)
                            listener.onBitmapMissing(itRes);
                    }
                    else
                        imgView.setImageBitmap(bm);
                }
            }
                else{
                    // The tag is built from the view's hash and position rather than from a
                    // resource id.
                    imgView.setTag("ImageListView"+imgView.hashCode()+position);
                    imgView.setImageBitmap(null);
                    imgView.setBackgroundColor(Color.BLACK);
                }

                // Resource cells fill the whole cell while the add branch shrinks the image, so
                // both sizes are set on every bind for recycled views.
                imgView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                imgView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

                if (deleteIconVisible) {
                    delBtn.setVisibility(View.VISIBLE);
                    // DeleteClickListener parses this position tag to know which resource was
                    // tapped.
                    delBtn.setTag(position + "");
                    delBtn.setOnClickListener(deleteClickListener);
                } else
                    delBtn.setVisibility(View.INVISIBLE);


            } else {
                imgView.setBackgroundColor(Color.BLACK);
                if(resType!=null)
                    resType.setVisibility(View.INVISIBLE);
                delBtn.setTag("" + 0xFFFF);
                imgView.setTag("ImageListView"+imgView.hashCode()+position);
                // Decoded on the first add-cell bind and again only if recycled. If the asset
                // cannot be opened, the stack trace is printed and the image is cleared.
                if (addBitmap == null || addBitmap.isRecycled()) {
                    try {
                        addBitmap = BitmapFactory.decodeStream(context.getAssets().open("add.png"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (addBitmap != null && !addBitmap.isRecycled())
                    imgView.setImageBitmap(addBitmap);
                else
                    imgView.setImageBitmap(null);
                delBtn.setVisibility(View.INVISIBLE);
                // The add icon is square: the cell width less dip2px(20). For example, on a
                // 1080-pixel screen that is 260 minus that value.
                int w=(ScreenUtil.getScreenWidth(context)-40)/4;
                w-=ScreenUtil.dip2px(this.context,20);
                imgView.getLayoutParams().width = w;
                imgView.getLayoutParams().height = w;
            }
        }

        TextView text = (TextView) convertView.findViewById(R.id.show_duration);
        if(text == null){
            Log.e("ImageListAdapter", "textView==null");
        }else{
            // The duration label appears only on resource cells.
            if (itRes != null && position<getCount() - 1) {
                text.setVisibility(View.VISIBLE);
                // The span is treated as milliseconds. For example, 83456 gives 83456/1000/60 = 1,
                // 83456/1000%60 = 23 and 83456%1000/10 = 45, shown as 01:23.45.
                int i = itRes.endTime - itRes.getStartTime();
                text.setText(String.format("%02d:%02d.%02d",
                        i / 1000 / 60, i / 1000 % 60, i % 1000 / 10));
            }else{
                text.setVisibility(View.INVISIBLE);
            }
        }


        View selectView = convertView.findViewById(R.id.selectView);
        if(selectView == null){
            Log.e("ImageListAdapter", "selectView==null");
        }else{
            // The highlight follows selectedItems membership on every bind, so a recycled cell
            // shows the state of its new position.
            if(itRes==null||selectedItems==null)
                selectView.setVisibility(View.GONE);
            else if(selectedItems.contains(itRes)) {
                selectView.setVisibility(View.VISIBLE);
                // With exactly one item selected, the first cell bound showing it becomes
                // selectedView, which single selection clears later.
                if (selectedView == null&&selectedItems!=null&&selectedItems.size()==1)
                    selectedView = convertView;
            }
            else
                selectView.setVisibility(View.GONE);
        }

        return convertView;

    }
    public void setListener(AdapterListener lis) {
        listener = lis;
    }

    /**
     * Affects only taps handled by onItemClick afterwards. The current selection is kept.
     */
    public void setMultiSelect(boolean multi){
        this.multiSelect=multi;
    }

    /**
     * Returns the live list, so changes made by the caller alter what getView highlights.
     */
    public  List<InputRes> getSelectedItems(){
        return selectedItems;
    }
    /**
     * The selection is reset to the first resource, or to nothing when the operator is null or
     * empty. selectedPosition and selectedView are left unchanged.
     */
    public  void setInputOperator(InputOperator ipo){
        inputOperator=ipo;
        selectedItems.clear();
        if(inputOperator!=null&&inputOperator.getResCount()>0) {
            selectedItems.add(inputOperator.getRes(0));
        }
    }
    /**
     * Drops the tracked cell views and the selection. selectedView and selectedPosition keep their
     * values.
     */
    public void reset(){
        if(itemViews!=null)
            itemViews.clear();
        if(selectedItems!=null)
            selectedItems.clear();
    }

    /**
     * Returns true only when the selection changed, so callers can skip notifyDataSetChanged. For
     * example, with selectedPosition 2, selectPosition(2) returns false. An index outside
     * 0..count-1 also returns false and leaves the selection as it was.
     */
    public boolean selectPosition(int pos) {
        if(inputOperator==null||this.selectedPosition==pos)
            return false;
        if(selectedItems==null)
            selectedItems=new ArrayList<InputRes>();
        if(pos>=0&& pos<inputOperator.getResCount()){
            selectedItems.clear();
            this.selectedPosition =pos;
            selectedItems.add(inputOperator.getRes(pos));
            return true;
        }
        return false;
    }

    /**
     * Handles a delete tap: it drops the resource at the tagged position from the selection, then
     * reports the position so the host can remove it from the operator.
     */
    class DeleteClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(v!=null&&inputOperator!=null) {
                int pos=Integer.parseInt((String)v.getTag());
                if(pos>=0&&pos<inputOperator.getResCount()&&selectedItems!=null) {
                    InputRes res=inputOperator.getRes(pos);
                    if(selectedItems.contains(res))
                        selectedItems.remove(res);
                }

                // The position is reported even when it is out of range for the operator.
                if (listener != null)
                    listener.onDeleteClick(pos);
            }
        }
    }
    boolean deleteIconVisible = true;
    public void setDeleteIconVisible(boolean visible) {
        deleteIconVisible = visible;
    }

    /**
     * Applies a tap to a resource cell. The add cell and views that are not a FrameLayout are
     * ignored.
     */
    public void onItemClick(View vi, int position) {
        if(!(vi instanceof FrameLayout))
            return;
        if(selectedItems!=null&&position!=getCount()-1){
            // Uses the index getView stored in the view tag rather than the position argument.
            int index=Integer.parseInt((String)vi.getTag());
            InputRes resp=getItem(index);
            if(resp!=null){
                // Tapping a selected cell deselects it in both modes. The -1 lets the next
                // selectPosition proceed for any valid index.
                if(selectedItems.contains(resp)){
                    selectedItems.remove(resp);
                    View selectView = vi.findViewById(R.id.selectView);
                    if (selectView != null)
                        selectView.setVisibility(View.GONE);

                    selectedPosition =-1;
                    selectedView=null;
                }else {
                    // Multi-select adds to the selection and moves selectedView to the newest
                    // cell.
                    if (multiSelect) {
                        selectedItems.add(resp);
                        View selectView = vi.findViewById(R.id.selectView);
                        if (selectView != null)
                            selectView.setVisibility(View.VISIBLE);
                        selectedView = vi;
                        selectedPosition =index;
                    } else {
                        // single selection: clear every other highlighted cell first
                        if (itemViews != null) {
                            for (int i = 0; i < itemViews.size(); i++) {
                                View vi1 = itemViews.get(i);
                                View selectView = vi1.findViewById(R.id.selectView);
                                if (selectView.getVisibility() == View.VISIBLE) {
                                    selectView.setVisibility(View.GONE);
                                    vi1.invalidate();
                                }
                            }
                        }
                        // Also clears a selectedView that is no longer in itemViews, e.g. after
                        // reset.
                        if (selectedView != null) {
                            View selectView = selectedView.findViewById(R.id.selectView);
                            if (selectView != null)
                                selectView.setVisibility(View.GONE);
                            selectedView.invalidate();
                        }
                        selectedView = vi;
                        selectedPosition = index;
                        View selectView = selectedView.findViewById(R.id.selectView);
                        if (selectView != null)
                            selectView.setVisibility(View.VISIBLE);

                        // The selection is replaced, so exactly one item remains selected.
                        selectedItems.clear();
                        selectedItems.add(resp);
                    }
                }
            }
        }
    }
}
