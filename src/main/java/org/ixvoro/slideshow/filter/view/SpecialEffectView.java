/*
 * Loads every effect from a SpecialEffectList into an array once, shows them in a horizontal list,
 * and reports picks, cancel and dismiss to an OnSpecialEffectListener. The array index equals the
 * list position, which the click handler relies on to find the tapped effect.
 */
package org.ixvoro.slideshow.filter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

/**
 * The special effect picker: a row of the effects; a tap on one that is not locked picks it.
 */
public class SpecialEffectView extends FrameLayout {
    private final SpecialEffectRes[] effects;
    private final SpecialEffectAdapter adapter;
    private OnSpecialEffectListener listener;

    public interface OnSpecialEffectListener {
        void onEffectSelected(int position, SpecialEffectRes effect);

        void onDismiss();

        void onCancel();
    }

    public SpecialEffectView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_special_effect, this, true);
        SpecialEffectList list = new SpecialEffectList();
        effects = new SpecialEffectRes[list.getCount()];
        // Copied in order, so a list position indexes this array.
        for (int i = 0; i < effects.length; i++) {
            effects[i] = list.getRes(i);
        }
        adapter = new SpecialEffectAdapter(context, effects);
        WBHorizontalListView effectList = (WBHorizontalListView) findViewById(R.id.hrzFilter);
        effectList.setAdapter(adapter);
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SpecialEffectRes effect = effects[position];
                // Both checks must say locked for the tap to be ignored, so an effect marked
                // locked that UnlockState reports as unlocked can still be picked; an ignored tap
                // neither highlights the row nor reaches the listener.
                if (effect.isLocked() && SpecialEffectRes.UnlockState.isLocked(getContext(), effect.getName())) {
                    return;
                }
                // The row is highlighted before the listener call, and even when no listener is
                // set.
                adapter.highlightPosition(position);
                if (listener != null) {
                    listener.onEffectSelected(position, effect);
                }
            }
        });
        // Cancel and the close button report different calls, onCancel and onDismiss.
        findViewById(R.id.edit_view_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.close_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setSpecialEffectViewListener(OnSpecialEffectListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener so later taps report nothing, then releases the adapter's holders.
     */
    public void release() {
        listener = null;
        adapter.releaseHolders();
    }
}
