/*
 * Wraps StickerNewBarView for the effects and collage screens. It shows the library button and
 * passes each sticker tap, group change, library tap and close to one StickerViewListener. refresh
 * and showGroup reload the shared StickerData first, so a group downloaded meanwhile appears.
 */
package org.ixvoro.slideshow.sticker;

import android.content.Context;
import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.sys.resource.WBRes;
import org.libbest.libsticker.sticker.StickerNewBarView;

/**
 * The sticker picker of the effects and collage screens: the same pages and group row as the
 * slideshow's, a button for the sticker library, and each tap handed to the listener.
 */
public class StickerView extends StickerNewBarView {

    public interface StickerViewListener {
        void onStickerSelected(WBRes res, int index);

        void onGroupSelected(GroupRes group, int page);

        void onMoreClick();

        void onClose();
    }

    private StickerViewListener listener;

    public StickerView(Context context) {
        super(context);
        // The button exists in the base bar's layout; it is made visible and sent here only in
        // this view.
        View more = findViewById(R.id.sticker_bar_more);
        more.setVisibility(VISIBLE);
        more.setOnClickListener(this);
    }

    public void setOnStickerItemClickListener(StickerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the groups again, as after a group download, at the page shown: a group downloaded
     * from its online page starts where that page stood.
     */
    public void refresh() {
        // Read before load rebuilds the pages, then set back afterwards, so the bar stays on the
        // page the user was on.
        int page = pager.getCurrentItem();
        // Reloaded first, so that load sees newly downloaded groups.
        StickerData.get(getContext()).reload();
        load();
        pager.setCurrentItem(page);
    }

    /** Shows the named group's first page. */
    public void showGroup(String groupName) {
        refresh();
        // If two groups share the name, the later one's page is the one shown.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroup_name().equals(groupName)) {
                pager.setCurrentItem(firstPage[i]);
            }
        }
    }

    @Override
    public void onStickerSelected(int position, WBRes res) {
        if (listener != null) {
            listener.onStickerSelected(res, position);
        }
    }

    @Override
    public void onGroupSelected(GroupRes group, int page) {
        if (listener != null) {
            listener.onGroupSelected(group, page);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.sticker_bar_more) {
            listener.onMoreClick();
        } else {
            // Any click other than the library button is treated as close.
            listener.onClose();
        }
    }
}
