/*
 * Shows GIF items as thumbnails loaded through Glide, with a delete button that appears only in
 * delete mode and never on the first builtInCount positions. Items of file type 1 load from a
 * file-system path, others from the app's assets folder.
 */
package org.ixvoro.slideshow.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.content.ContentConstants;
import org.ixvoro.slideshow.sticker.GifItem;

public class GifDownloadAdapter extends ItemListAdapter<GifItem, GifDownloadAdapter.GifDownloadViewHolder> {

    /**
     * Delete mode; toggling it rebinds every row so the delete buttons appear or disappear
     * together.
     */
    private boolean showDelete;

    public boolean toggleDeleteMode() {
        showDelete = !showDelete;
        notifyDataSetChanged();
        return showDelete;
    }

    @Override
    public GifDownloadViewHolder getViewHolder(View view) {
        // Holders built with adjust false never look up their icon or delete button, so both stay
        // null.
        return new GifDownloadViewHolder(view, false);
    }

    @Override
    public GifDownloadViewHolder onCreateViewHolder(ViewGroup parent, int vt, boolean dynamical) {
        View itemView = View.inflate(parent.getContext(), R.layout.adapter_gif_download_item, null);
        // adjust true makes the holder find its icon and delete button and size its card square.
        return new GifDownloadViewHolder(itemView, true);
    }

    @Override
    public void onBindViewHolder(GifDownloadViewHolder holder, int position, boolean dynamical) {
        ImageView icon = holder.icon;
        // Returning on a null icon keeps holders without views from reaching deleteButton, which
        // is null for them too.
        if (icon == null || position < 0) return;
        if (position < ContentConstants.builtInCount) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        }
        // Positions past the item list get their delete button visibility set but load no image.
        if (getAdapterItemCount() > position) {
            GifItem item = getItem(position);
            if (item == null) return;
            String url = item.getFileType() == 1 ? "file://" + item.getFilePath() : ("file:///android_asset/" + item.getFilePath());
            RequestBuilder<Bitmap> requestBuilder = Glide.with(holder.itemView.getContext()).asBitmap();
            requestBuilder.load(url);
            requestBuilder.into(icon);
        }
    }


    class GifDownloadViewHolder extends ItemViewHolder {

        View deleteButton;

        GifDownloadViewHolder(View itemView, boolean adjust) {
            super(itemView, adjust);
            if (adjust) {
                deleteButton = itemView.findViewById(R.id.item_delete);
            }
        }
    }

    @Override
    public void issga() {
    }

    @Override
    public void issgb() {
    }

    @Override
    public void issgc() {
    }
}
