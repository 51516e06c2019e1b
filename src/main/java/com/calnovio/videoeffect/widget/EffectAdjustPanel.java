/*
 * Inflates its layout into itself and builds a SpecialControlAdapter with the delete buttons
 * shown. The adapter's delete and range callbacks and the add button's click are each passed on to
 * the one EffectAdjustListener, or dropped while none is set. The panel keeps no list of effects
 * itself: setSpecialEffectManager gives the adapter the manager and its current count. After the
 * listener changes the effects, the caller must set the manager again for the list to show the
 * change. release clears the listener first, so no callback reaches it afterwards.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.filter.effect.SpecialControlAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;

/**
 * The added special effects, one row each with its range over the video and a delete button,
 * and an add button. It reports what the user does; the listener changes the effects.
 */
public class EffectAdjustPanel extends LinearLayout {

    public interface EffectAdjustListener {
        /** The range of effect index, as fractions 0..1 of the video; duringScrolling: still dragging. */
        void onRangeChanged(int index, float start, float end, boolean duringScrolling);

        void onAddClick();

        /** The user deleted effect index. */
        void onEffectRemoved(int index);
    }

    private final SpecialControlAdapter adapter;
    private EffectAdjustListener listener;

    public EffectAdjustPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot true makes the inflated views children of this panel, and the findViewById
        // calls below rely on that.
        LayoutInflater.from(context).inflate(R.layout.view_effect_adjust_panel, this, true);
        adapter = new SpecialControlAdapter(context);
        adapter.setDeleteVisible(true);
        adapter.setListener(new SpecialControlAdapter.ControlListener() {
            @Override
            public void onDelete(int position) {
                if (listener != null) {
                    listener.onEffectRemoved(position);
                }
            }

            @Override
            public void onRangeChanged(int index, float start, float end, boolean duringScrolling) {
                if (listener != null) {
                    listener.onRangeChanged(index, start, end, duringScrolling);
                }
            }
        });
        ((ListView) findViewById(R.id.effect_adjust_list)).setAdapter(adapter);
        findViewById(R.id.effect_adjust_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick();
                }
            }
        });
    }

    public void setVideoDuration(int duration) {
        adapter.setVideoDuration(duration);
    }

    public void setSpecialEffectEditBarListener(EffectAdjustListener listener) {
        this.listener = listener;
    }

    /** Shows the manager's effects as they stand now. */
    public void setSpecialEffectManager(SpecialEffectManager manager) {
        // The count is read now, so effects added or removed later show only after the next call.
        adapter.setDataSource(manager, manager.getEffectCount());
        adapter.notifyDataSetChanged();
    }

    public void release() {
        listener = null;
        adapter.release();
    }
}
