/*
 * Binds each SpecialEffectRes of the array it was given to one item_icon_name row, setting the
 * row's icon bitmap and name. The array is kept by reference, and its length is read on every
 * call, so the item count and order always follow that array.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

/** The record screen's effect strip: each effect's icon and name, in the given order. */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    private final Context context;
    private final SpecialEffectRes[] effects;

    public EffectAdapter(Context context, SpecialEffectRes[] effects) {
        this.context = context;
        this.effects = effects;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row to its parent itself; parent is
        // passed only so the layout's own params are kept.
        return new EffectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_icon_name, parent, false));
    }

    /**
     * loadIconBitmap runs on every bind, including when a row scrolls back into view, so no icon
     * is cached here.
     */
    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        ((ImageView) holder.contentView.findViewById(R.id.img_main)).setImageBitmap(effects[position].loadIconBitmap(context));
        ((TextView) holder.contentView.findViewById(R.id.txt_name)).setText(effects[position].getName());
    }

    @Override
    public int getItemCount() {
        return effects.length;
    }

    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        /** The item's frame, whose padding RecordEffectView takes away while the effect is held. */
        public final View contentView;

        EffectViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
        }
    }
}
