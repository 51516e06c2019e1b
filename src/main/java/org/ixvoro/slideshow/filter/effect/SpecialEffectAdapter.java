/*
 * Shows a fixed array of SpecialEffectRes entries as rows with an icon, a label and a lock mark,
 * styling the selected position. getView reuses each row's ItemHolder, recycles its previous icon
 * bitmap, and binds the effect's icon, label and lock state. viewsByPosition remembers the row
 * last bound to each position so highlightPosition and selectPosition can restyle a visible row
 * directly; otherwise the stored selectedPosition is applied on the next bind. releaseHolders
 * recycles the icons of every holder created.
 */
package org.ixvoro.slideshow.filter.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.zenritec.photoeditor.videoeditor.config.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixvoro.slideshow.useless.filter.IFilterEffect;
import org.ixvoro.slideshow.view.MyImageView;

/**
 * List adapter for special effect items.
 *
 */
public class SpecialEffectAdapter extends BaseAdapter implements IFilterEffect {

    private Context context;  // context
    private SpecialEffectRes[] effects;
    private LayoutInflater inflater;
    /**
     * Every holder ever created, kept so releaseHolders can free their icon bitmaps.
     */
    private List<ItemHolder> holders = new ArrayList<>();

    // currently highlighted item position
    private int selectedPosition = -1;
    /**
     * Label currently drawn with the selected colors, reset when another label is highlighted.
     */
    TextView selectedText;
    View selectedBackground;

    /**
     * Row last bound to each position; filled in getView and read by the selection methods.
     */
    HashMap<Integer, View> viewsByPosition = new HashMap<>();

    String adapterName = "SpecialEffectAdapter";
    String configKey = AppConstants.CONFIG_KEY;

    /**
     * Constructor.
     *
     * @param ctx context
     * @param lstEffect effect configuration array
     */
    public SpecialEffectAdapter(Context ctx, SpecialEffectRes[] lstEffect) {
        super();

        AdapterRef r = new AdapterRef(this);

        context = ctx;
        effects = lstEffect;

        // Obtained once and reused for every inflated row.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Recycles each holder's displayed bitmap and forgets the holders; rows still on screen keep
     * their views but show no image.
     */
    public void releaseHolders() {

        for (int i = 0 ; i < holders.size() ; i++ ) {
            holders.get(i).recycle();
        }

        holders.clear();
    }

    // highlights the item at the given position
    public void highlightPosition(int index) {
        // Stored even when the row is not cached, so getView applies the selected colors when that
        // position is bound.
        selectedPosition = index;

        View itemView = viewsByPosition.get(index);;
        if (itemView != null) {
            ItemHolder holder = (ItemHolder) itemView.getTag();

            TextView newSelectedText = holder.nameText;
            View newSelectedBackground = holder.container;

            // The old label goes back to unselected colors only when the highlight moves to a
            // different label.
            if ( newSelectedText != selectedText ) {
                if ( selectedText != null) {
                    selectedText.setTextColor(context.getResources().getColor(R.color.color_main_background));
                    selectedText.setBackgroundColor(context.getResources().getColor(R.color.white));
                    selectedText.invalidate();
                }

                selectedText = newSelectedText;
            }

            if ( newSelectedBackground != selectedBackground ) {
                selectedBackground = newSelectedBackground;
            }


            // Reapplied on every call, so highlighting the same position again restyles it the
            // same way.
            if ( selectedText != null ) {
                selectedText.setTextColor(context.getResources().getColor(R.color.white));
                selectedText.setBackgroundColor(context.getResources().getColor(R.color.theme_assistant_color));
                selectedText.invalidate();
            }
        }

    }

    /**
     * Hides the lock icon of the row for index if that row is bound, then highlights it.
     */
    public void selectPosition(int index)
    {
        selectedPosition = index;

        View itemView = viewsByPosition.get(index);
        if ( itemView != null ) {
            ItemHolder holder = (ItemHolder) itemView.getTag();

            holder.lockIcon.setVisibility(View.INVISIBLE);
        }

        // unfocus previous selection, focus current
        highlightPosition(index);
    }


    @Override
    public int getCount() {
        if (effects != null) {
            return effects.length;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        if (effects != null) {
            return effects[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    /**
     * Caches a row's child views so binding avoids repeated lookups; stored as the row's tag.
     */
    private static class ItemHolder {

        public View container; // container
        public MyImageView image; // icon
        public TextView nameText; // label

        public TextView viewButton;
        public ViewGroup adChoicesLayout; // ad view
        public View adImage;
        public View buttonBackground;

        public View lockIcon; // locked status icon

        /**
         * Empties the view before recycling its old bitmap, so the view never draws a recycled
         * bitmap. The drawable is expected to be the BitmapDrawable that setImageBitmap installs
         * in getView.
         */
        private void recycleImage(MyImageView imageView) {

            if ( imageView != null ) {
                Drawable old = imageView.getDrawable();
                imageView.setImageBitmap(null);

                if (old != null) {
                    BitmapDrawable od = (BitmapDrawable) old;
                    // Detaching the callback stops the drawable from referring back to the view.
                    od.setCallback(null);

                    Bitmap obmp = od.getBitmap();

                    if ( obmp != null && !obmp.isRecycled() ) {
                        obmp.recycle();
                    }
                }
            }
        }

        public void recycle() {
            recycleImage(image);
        }
    }

    @Override
        public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        ItemHolder holder = null;

        // A new row builds its holder once; a reused row gets its holder back from the tag.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.special_effect_adapter_item,
                    parent, false);

            MyImageView image = (MyImageView) rowView
                    .findViewById(R.id.img_main);

            image.setName(adapterName);
            TextView nameText = (TextView) rowView
                    .findViewById(R.id.txt_name);

            FrameLayout adLayout = (FrameLayout) rowView
                    .findViewById(R.id.ly_img_main);

            FrameLayout adChoicesLayout = (FrameLayout) rowView
                    .findViewById(R.id.adchoicesLayout);

            TextView viewButton = (TextView) rowView.findViewById(R.id.btn_view);

            View adImage = rowView.findViewById(R.id.img_ad);
            View buttonBackground = rowView.findViewById(R.id.btn_view_bg);

            View lockIcon = rowView.findViewById(R.id.img_lock);

            holder = new ItemHolder();

            holder.image = image;
            holder.container = adLayout;
            holder.nameText = nameText;
            holder.viewButton = viewButton;
            holder.adChoicesLayout = adChoicesLayout;
            holder.adImage = adImage;
            holder.buttonBackground = buttonBackground;
            holder.lockIcon = lockIcon;

            rowView.setTag(holder);

            holders.add(holder);

        } else {
            holder = (ItemHolder) rowView.getTag();
        }

        // A reused view without an ItemHolder tag produces no row.
        if ( holder == null ) {
            return null; // invalid holder
        }

        if (effects != null) {

            // The previous icon bitmap of a reused row is recycled before the new effect is bound.
            holder.recycle();

            SpecialEffectRes se = effects[position];
            // The effect receives the application context rather than the given context.
            se.setContext(context.getApplicationContext());

            // Ad parts are hidden for every effect row and the label is shown.
            holder.viewButton.setVisibility(View.GONE);
            holder.adChoicesLayout.setVisibility(View.GONE);
            holder.adImage.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);

            // Only effects flagged locked consult UnlockState; the lock icon shows while the
            // stored state is locked, so a lapsed one-day unlock shows it again on the next bind.
            if ( se.isLocked() ) {
                boolean locked = SpecialEffectRes.UnlockState.isLocked(context, se.getName());
                if ( locked ) {
                    holder.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.lockIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.lockIcon.setVisibility(View.INVISIBLE);
            }

            Bitmap bmp = se.getIconBitmap();
            // A missing or recycled bitmap leaves the image empty after the recycle above.
            if ( bmp != null && !bmp.isRecycled() ) {
                holder.image.setImageBitmap(bmp);
            }

            String showText = se.getShowText();
            // Falls back to the effect name when no display text is set.
            if ( showText == null || showText.isEmpty() ) {
                showText = se.getName();
            }

            holder.nameText.setText(showText);

            // update selection UI
            if (position == selectedPosition) {
                // The selected row's label is also recorded so a later highlightPosition can reset
                // it.
                holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
                holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.theme_assistant_color));

                selectedText = holder.nameText;
                selectedBackground = holder.container;
            } else {
                // Unselected rows use grey text on white.
                holder.nameText.setTextColor(0xFF666666);
                holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }

        // Records this row for the position, replacing any row bound there earlier.
        viewsByPosition.put(position, rowView);

        return rowView;
    }

    @Override
    public void effect() {

    }

    @Override
    public void filter() {

    }
}
