/*
 * Adapter for a RecyclerView bar that shows a list of online resources followed by one extra "add"
 * cell, which is why getItemCount is the list size plus one. onBindViewHolder picks, for each
 * resource, a local icon file when one exists and the remote icon URL otherwise, then hands the
 * name, URL, thumbnail multiplier and download state to ViewHolder.bind. Glide loads the image in
 * bind, and bind also colours the title. The selectedIndex field controls that colouring:
 * setSelectedPosition changes it and redraws the old and new rows. addItems appends resources and
 * reports the inserted range. release clears the list and notifies before dropping the reference.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeffect.pip.PIPRes;

import org.ixvoro.sys.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomBarAdapter extends RecyclerView.Adapter<BottomBarAdapter.ViewHolder> {

    /**
     * Shown resources in display order. The constructor turns a null argument into an empty list,
     * so this is non-null until release.
     */
    private List<org.ixvoro.sys.onlinestore.res.OnlineRes> items;

    /**
     * The given list is kept as the backing list. Null becomes a new empty list.
     */
    public BottomBarAdapter(List<org.ixvoro.sys.onlinestore.res.OnlineRes> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    public void release() {
        clearItems();
        items = null;
    }

    /**
     * Starts at 0, so the first resource is highlighted before any selection is made.
     */
    private int selectedIndex = 0;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions outside 0..getItemCount()-1 are ignored. The upper bound includes the add
        // cell.
        if (position >= 0 && position < getItemCount()) {
            Context context = holder.itemView.getContext();
            // The last item is the fixed "add" entry.
            if (position == getItemCount() - 1) {
                holder.titleView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams imgParams = holder.imageView.getLayoutParams();
                if (imgParams != null)
                {
                    // The image height is 62 dp, converted to pixels for this device by
                    // ScreenUtil.dip2px. The resource branch below sets the same height.
                    imgParams.height = ScreenUtil.dip2px(holder.itemView.getContext(), 62);
                }
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The add cell uses a bundled asset image, multiplier 1.0 and downloaded=true, so
                // its download badge is hidden.
                holder.bind(getItemCount() - 1, context.getResources().getString(R.string.add), "file:///android_asset/add.png",
                        1.0f, true);
            }else {
                holder.titleView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams imgParams = holder.imageView.getLayoutParams();
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imgParams != null)
                {
                    imgParams.height = ScreenUtil.dip2px(holder.itemView.getContext(), 62);
                }
                org.ixvoro.sys.onlinestore.res.OnlineRes item = items.get(position);
                // A resource without resources gets the application context before its icon and
                // name are read.
                if (item.getResources() == null)
                    item.setContext(context.getApplicationContext());

                String fileränn = item.getIconFileName();
                // A non-empty icon file name counts as downloaded. It selects the local file over
                // the remote URL and a multiplier of 1.0 over 0.2. The badge in bind uses
                // item.isDownloaded() instead.
                boolean isDownloaded = !TextUtils.isEmpty(fileränn);
                String url = null;
                if (isDownloaded)
                {
                    url = item.getIconFileName();
                } else {
                    url = item.getIconUrl();
                }
                float alpha = isDownloaded ? 1.0f : 0.2f;
                holder.bind(position, item.getName(), url, alpha, item.isDownloaded());

            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView titleView;
        private final View downloadView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.img_main);
            this.titleView = (TextView) itemView.findViewById(R.id.txt_name);
            this.downloadView = itemView.findViewById(R.id.item_download);
        }

        /**
         * Applies only while the holder still represents the given position, so a holder that has
         * moved keeps its current content.
         */
        void bind(int position, String name, String url, float alpha, boolean downloaded) {
            if (position == getAdapterPosition()) {
                // The selected row, unless it is the add cell, gets the theme background and white
                // text. Every other row gets a white background and grey 0xFF666666 text.
                titleView.setBackgroundColor(itemView.getResources().getColor(
                       selectedIndex == position && selectedIndex != getItemCount() - 1 ?
                               R.color.theme_assistant_color : R.color.white));
                titleView.setText(name);
                int color =  selectedIndex == position && selectedIndex != getItemCount() - 1 ?
                        0xFFFFFFFF :
                        0xFF666666;
                titleView.setTextColor(color);
                downloadView.setVisibility(downloaded ? View.GONE : View.VISIBLE);
                com.bumptech.glide.RequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with(itemView.getContext())
                        .asDrawable();
                builder.load(url);
                // Glide's float thumbnail first loads a copy scaled by this factor. 0.2 means 20%
                // of full size, and 1.0 means full size.
                builder.thumbnail(alpha);
                builder.into(imageView);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = layoutInflater.inflate(R.layout.adapter_item_bottombar, viewGroup, false);
        return new ViewHolder(view);
    }

    public void clearItems() {
        this.items.clear();
        // Redraws every row, including the add cell.
        notifyDataSetChanged();
    }

    /**
     * The add cell (position getItemCount()-1 or above), negative positions and the current
     * selection are ignored. For example, with 3 resources getItemCount is 4, and position 3
     * returns early. Otherwise the previous row and the new row are both redrawn.
     */
    public void setSelectedPosition(RecyclerView.ViewHolder viewHolder, int position) {
        if (position >= getItemCount() - 1) {
            return;
        }
        if (position < 0 || position == selectedIndex) {
            return;
        }
        int preIndex = selectedIndex;
        selectedIndex = position;
        if (preIndex != -1)
            notifyItemChanged(preIndex);
        notifyItemChanged(selectedIndex);
    }

    public void addItems(List<PIPRes> pips) {
        for (org.ixvoro.sys.onlinestore.res.OnlineRes pip : pips) {
            items.add(pip);
        }
        // The start of the inserted range is the new size minus the number added. For example, 3
        // existing plus 2 new gives size 5, so insertion starts at 3 with count 2, just before the
        // add cell.
        notifyItemRangeInserted(items.size() - pips.size(), pips.size());
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing add cell.
        return items.size() + 1;
    }
}
