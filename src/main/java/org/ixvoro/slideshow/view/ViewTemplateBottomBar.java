/*
 * Builds one equal-width tab per TemplateBottomItem, in enum order, and reports a tap as the item
 * stored in that tab's tag. A tap does not mark its own tab: marking comes only from
 * setItemSelected, so the listener decides which panel counts as open.
 */
package org.ixvoro.slideshow.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

/** The collage screen's row of tabs, one for each panel; the tab of the open panel is marked. */
public class ViewTemplateBottomBar extends LinearLayout implements View.OnClickListener {

    /**
     * Each constant holds the string resource shown on its tab; the declaration order is the order
     * of the tabs.
     */
    public enum TemplateBottomItem {
        Template(R.string.collage_tab_template), Adjust(R.string.collage_tab_adjust), Ratio(R.string.collage_tab_ratio),
        Frame(R.string.collage_tab_frame), Background(R.string.collage_tab_background),
        Gradient(R.string.collage_tab_gradient), Sticker(R.string.collage_tab_sticker);

        final int textId;

        TemplateBottomItem(int textId) {
            this.textId = textId;
        }
    }

    public interface OnTemplateBottomBarItemClickListener {
        void onItemClick(TemplateBottomItem item);
    }

    /**
     * Indexed by ordinal and sized from the enum, so adding a constant adds a tab with a slot
     * ready for it.
     */
    private final TextView[] tabs = new TextView[TemplateBottomItem.values().length];
    private OnTemplateBottomBarItemClickListener listener;

    public ViewTemplateBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff202020);
        for (TemplateBottomItem item : TemplateBottomItem.values()) {
            TextView tab = new TextView(context);
            tab.setText(item.textId);
            tab.setTextColor(Color.WHITE);
            tab.setGravity(Gravity.CENTER);
            // The tag carries the item back to onClick.
            tab.setTag(item);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the bar equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[item.ordinal()] = tab;
        }
    }

    public void setOnTemplateBottomBarItemClickListener(OnTemplateBottomBarItemClickListener listener) {
        this.listener = listener;
    }

    /** Marks the item's tab, yellow on the dark bar, or lets it go. */
    public void setItemSelected(TemplateBottomItem item, boolean selected) {
        // The ordinal picks the tab stored in the constructor; selected state and colour are set
        // together so they stay in step.
        tabs[item.ordinal()].setSelected(selected);
        tabs[item.ordinal()].setTextColor(selected ? Color.YELLOW : Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast holds because only the tabs, each tagged with its item, use this as their
            // click listener.
            listener.onItemClick((TemplateBottomItem) v.getTag());
        }
    }
}
