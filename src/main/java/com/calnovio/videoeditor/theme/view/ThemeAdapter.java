/*
 * Feeds a horizontal RecyclerView of theme tiles from a shared list of ThemeInfo, drawing each
 * tile's thumbnail and name and highlighting the one selected row. Selection changes go through
 * setSelectedPosition, which sends Boolean payloads so the payload overload of onBindViewHolder
 * can recolor only the old and new rows instead of rebinding them fully. Full binds attach
 * ThemeItemClickListener and HeadEndClickListener, which report clicks through the
 * ThemeSelectionListener set by the owner. The nativeAd, logTag and adListener fields are read by
 * AdLoadListener.
 */
package com.calnovio.videoeditor.theme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bookface.ads.AdListener;
import com.bookface.ads.NativeAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.view.MyImageView;
import com.zenritec.photoeditor.videoeditor.ad.AdIds;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    /**
     * Context used for inflating layouts, reading resources and starting Glide requests.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * The same list object the owner passes in, not a copy, so the owner's in-place changes appear
     * here after a notify call.
     */
    private List<ThemeInfo> themes;
    /**
     * Adapter index of the highlighted row; -1, which equals RecyclerView.NO_POSITION, means no
     * row is highlighted.
     */
    private int selectedPosition = -1;

    ThemeSelectionListener listener;

    NativeAd nativeAd;

    /**
     * Tag that AdLoadListener uses for its log lines.
     */
    String logTag = "SpecialEffectAdapter";
    String adPlacementId = AdIds.NATIVE_AD_ID;
    /**
     * Created at construction with a reference back to this adapter.
     */
    AdListener adListener = new AdLoadListener(this);

    public ThemeAdapter(Context context, List<ThemeInfo> themes) {
        this.context = context;
        this.themes = themes;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the new selection and requests partial rebinds. For example, with row 2 selected,
     * setSelectedPosition(5) sends payload false to row 2 and true to row 5, and a second call
     * with 5 sends nothing.
     */
    public void setSelectedPosition(int position) {
        int lastPosition = selectedPosition;
        selectedPosition = position;
        if (lastPosition == selectedPosition) {
            return;
        }

        // The old row is skipped when nothing was selected before, since -1 is not a valid item
        // index.
        if (lastPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(lastPosition, false);
        }
        if (selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(selectedPosition, true);
        }
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item itself; the parent is
        // passed so the item's layout params are resolved against it.
        View item = inflater.inflate(R.layout.special_theme_adapter_item, parent, false);
        ThemeViewHolder viewHolder = new ThemeViewHolder(item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is examined. A Boolean there means a selection change, true for
        // the newly selected row and false for the row losing it, and only the name colors and the
        // head-end visibility are updated.
        if (!payloads.isEmpty()) {
            Object payload = payloads.get(0);
            if (payload instanceof Boolean) {
                if ((boolean) payload) {
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.theme_assistant_color));
                    holder.headEndView.setVisibility(View.VISIBLE);
                } else {
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.color_main_background));
                    holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.headEndView.setVisibility(View.GONE);
                }
            } else {
                // Payloads of any other type, and empty payload lists below, fall back to a full
                // bind.
                onBindViewHolder(holder, position);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder holder, int position) {
        // New listeners are attached on every full bind. Each keeps the holder and reads its
        // position when clicked, so a recycled holder reports its current row.
        holder.themePanel.setOnClickListener(new ThemeItemClickListener(this, holder));
        holder.headEndView.setOnClickListener(new HeadEndClickListener(this, holder));

        // With a null list nothing is bound; getItemCount then reports 0, so this branch normally
        // runs only while themes is non-null.
        if (themes != null) {
            ThemeInfo theme = themes.get(position);

            // Ad-related views and the view button are hidden on every bind, so a recycled holder
            // never keeps them visible.
            holder.viewButton.setVisibility(View.GONE);
            holder.adChoicesLayout.setVisibility(View.GONE);
            holder.adImageView.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);

            Bitmap bitmap = null;

            // Themes not yet downloaded show their remote thumbnail and a download mark
            if (theme.remoteTheme != null && theme.remoteTheme.sourceType != 1) {
                // These default options center-crop the remote thumbnail and show a loading
                // placeholder until it arrives.
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                options.placeholder(R.drawable.theme_load);
                RequestManager requestManager = Glide.with(context);
                requestManager.applyDefaultRequestOptions(options);
                requestManager.load(theme.remoteTheme.thumbUrl)
                        .into(holder.thumbnail);
                holder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                // Local themes decode their icon from assets or a file through ThemeInfo.loadIcon.
                // The resulting bitmap, which is null when iconPath is unset or decoding fails, is
                // handed to Glide.
                bitmap = theme.loadIcon(context);
                Glide.with(context)
                        .load(bitmap)
                        .into(holder.thumbnail);
                // INVISIBLE keeps the download mark's layout space, unlike GONE.
                holder.downloadIcon.setVisibility(View.INVISIBLE);
            }

            String effectName = theme.name;
            holder.nameText.setText(effectName);

            // A full bind derives the highlight from selectedPosition, using the same colors as
            // the true and false payload branches above.
            if (position == selectedPosition) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
                holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.theme_assistant_color));
                holder.headEndView.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.color_main_background));
                holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.headEndView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return themes == null ? 0 : themes.size();
    }

    public void setOnThemeSelectionListener(ThemeSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up each child view of a theme tile once at creation, so binds do not search the view
     * hierarchy again.
     */
    static class ThemeViewHolder extends RecyclerView.ViewHolder {

        View themePanel;
        View headEndView;
        public MyImageView thumbnail;
        public TextView nameText;
        public View imageContainer;
        ViewGroup adChoicesLayout;
        public TextView viewButton;
        View adImageView;
        View viewButtonBg;
        MyImageView downloadIcon;

        ThemeViewHolder(View itemView) {
            super(itemView);
            themePanel = itemView.findViewById(R.id.theme_panel);
            headEndView = itemView.findViewById(R.id.head_end);
            thumbnail = (MyImageView) itemView.findViewById(R.id.img_main);
            thumbnail.setName("SpecialEffectAdapter");
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            imageContainer = itemView.findViewById(R.id.ly_img_main);
            adChoicesLayout = (FrameLayout) itemView.findViewById(R.id.adchoicesLayout);
            viewButton = (TextView) itemView.findViewById(R.id.btn_view);
            adImageView = itemView.findViewById(R.id.img_ad);
            viewButtonBg = itemView.findViewById(R.id.btn_view_bg);
            downloadIcon = (MyImageView) itemView.findViewById(R.id.special_download);
        }
    }

    /**
     * Implemented by the owner; the positions it receives are adapter positions read from the
     * clicked holder.
     */
    public interface ThemeSelectionListener {
        void onThemeSelected(int position);

        void onHeadEndClicked(int position);
    }

}
