/*
 * Feeds the theme library grid. setThemes installs the list, and each bound row shows a thumbnail,
 * the theme name and a badge. The badge reads Apply when the downloader reports the theme
 * downloaded and Free otherwise. Each holder installs an ItemClickListener that reads the themes,
 * downloader and listener fields of this adapter directly, so a listener set later with
 * setListener still takes effect. Until setThemes is called the list is null and the grid is
 * empty.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.gif.view.MaterialItemImageView;
import org.ixvoro.slideshow.homeflow.online.ThemeDownloader;
import org.ixvoro.slideshow.homeflow.resource.ThemeResLoader;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.slideshow.useless.homeflow.IHomeFlowThemeUi;

public class ThemeLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IHomeFlowThemeUi {
    private Context context;
    /**
     * Null until setThemes; the caller's list is kept as is, so later changes to it show up on the
     * next bind.
     */
    List<ThemeInfo> themes;
    /**
     * May be null, as it is when ThemeMaterialLib builds the adapter; ItemClickListener then
     * ignores the tap.
     */
    ThemeActionListener listener;
    /**
     * Created in the constructor and shared with every click through ItemClickListener, which
     * passes it on to onThemeApply.
     */
    ThemeDownloader downloader;

    public ThemeLibAdapter(Context context, ThemeActionListener listener) {
        this.context = context;
        this.listener = listener;
        downloader = new ThemeDownloader(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ThemeInfo info = themes.get(position);
        final ThemeLibViewHolder myHolder = (ThemeLibViewHolder) holder;
        myHolder.thumbView.loadImage(info.thumbUrl, true, R.drawable.material_load_default);
        // Download state is checked again on every bind, so notifyItemChanged or
        // notifyDataSetChanged after a download or deletion updates the badge.
        if (downloader.isDownloaded(info)) {
            markApply(myHolder.hintView);
        } else {
            markFree(myHolder.hintView);
        }
        myHolder.nameView.setText(info.name);
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setThemes, so RecyclerView binds nothing while the list is null.
        return themes == null ? 0 : themes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params without adding it, which RecyclerView does itself.
        View root = LayoutInflater.from(context).inflate(R.layout.view_theme_lib_item, parent, false);
        return new ThemeLibViewHolder(root);
    }

    /**
     * Left and right padding are read before setBackgroundResource, which can replace the view's
     * padding with the drawable's. They are then restored, and the top and bottom padding are set
     * to 0.
     */
    private void markFree(TextView textView) {
        int pl = textView.getPaddingLeft();
        int pr = textView.getPaddingRight();
        textView.setTextColor(context.getResources().getColor(R.color.theme_assistant_color));
        textView.setBackgroundResource(R.drawable.stroke_not_normal_usually);
        textView.setText("Free");
        textView.setPadding(pl, 0, pr, 0);
    }

    /**
     * Same padding handling as markFree, with the filled background and white text.
     */
    private void markApply(TextView textView) {
        int pl = textView.getPaddingLeft();
        int pr = textView.getPaddingRight();
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.solid_not_normal_usually);
        textView.setText("Apply");
        textView.setPadding(pl, 0, pr, 0);
    }

    public void setListener(ThemeActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list and rebinds every row.
     */
    public void setThemes(List<ThemeInfo> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    /**
     * onThemeSelected receives themes that are already downloaded. onThemeApply receives the
     * others, together with the downloader, a callback to report the outcome and the row position.
     */
    public interface ThemeActionListener {
        void onThemeSelected(ThemeInfo info);
        void onThemeApply(ThemeInfo info, ThemeDownloader downloader, ThemeResLoader.ThemeApplyCallback callback, int pos);
    }

    /**
     * This and the five methods below have empty bodies that satisfy IHomeFlowThemeUi.
     */
    @Override
    public void ihfthuc() {

    }

    @Override
    public void ihftua() {

    }

    @Override
    public void ihftub() {

    }

    @Override
    public void ihfa() {

    }

    @Override
    public void ihfb() {

    }

    @Override
    public void ihfc() {

    }

    class ThemeLibViewHolder extends RecyclerView.ViewHolder {

        private MaterialItemImageView thumbView;
        private TextView hintView;
        private TextView nameView;

        public ThemeLibViewHolder(View itemView) {
            super(itemView);
            thumbView = (MaterialItemImageView) itemView.findViewById(R.id.iv_material_icon);
            hintView = (TextView) itemView.findViewById(R.id.item_tv_hint);
            nameView = (TextView) itemView.findViewById(R.id.sticker_g_name);
            // The listener gets the holder rather than a position, so the position is looked up
            // when the tap happens.
            itemView.setOnClickListener(new ItemClickListener(this, ThemeLibAdapter.this));
        }
    }
}
