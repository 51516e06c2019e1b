/*
 * Shows the effects of a SpecialEffectManager as list rows, through a SpecialControlAdapter that
 * calls back here as its ControlListener. Range drags and row deletes come up from the adapter.
 * The add, replay and close buttons go straight to the OnEffectEditListener, while the delete
 * button only toggles the rows' delete buttons.
 */
package org.ixvoro.slideshow.filter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.filter.effect.SpecialControlAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;

/**
 * The special effects over the show's time: a row for each effect with the range it covers, which
 * the user drags, and buttons to add an effect, delete one, replay and close.
 */
public class SpecialEffectControlView extends FrameLayout implements SpecialControlAdapter.ControlListener {
    /**
     * Owned by this view and fed by the setters below; each change is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private final SpecialControlAdapter adapter;
    private OnEffectEditListener listener;
    /**
     * Whether rows show their delete buttons; it starts hidden and flips on each press of the
     * delete button.
     */
    private boolean deleteVisible = false;

    public interface OnEffectEditListener {
        void onEffectRangeChanged(int index, float start, float end);

        void onReplay();

        void onClose();

        void onHide();

        void onAddEffect();

        void onEffectRemoved(int index);
    }

    public SpecialEffectControlView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_special_effect_control, this, true);
        adapter = new SpecialControlAdapter(context);
        // Registered before the list receives the adapter, so callbacks from the first rows
        // already reach this view.
        adapter.setListener(this);
        ((ListView) findViewById(R.id.content_list)).setAdapter(adapter);
        findViewById(R.id.effect_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddEffect();
                }
            }
        });
        findViewById(R.id.effect_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press shows the delete buttons and the next hides them; the list
                // redraws to match.
                deleteVisible = !deleteVisible;
                adapter.setDeleteVisible(deleteVisible);
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.effect_replay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplay();
                }
            }
        });
        findViewById(R.id.close_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    /** The show's length in ms, over which the ranges are drawn. */
    public void setVideoDuration(int duration) {
        adapter.setVideoDuration(duration);
        adapter.notifyDataSetChanged();
    }

    public void setSpecialEffectManager(SpecialEffectManager manager) {
        adapter.setDataSource(manager, 0);
        adapter.notifyDataSetChanged();
    }

    public void setSpecialEffectControlListener(OnEffectEditListener listener) {
        this.listener = listener;
    }

    /** A range is handed on when the thumb is let go; the range is a part of the show, 0 to 1. */
    @Override
    public void onRangeChanged(int index, float start, float end, boolean duringScrolling) {
        // Events flagged duringScrolling are dropped, so the host gets one call per drag rather
        // than one per move.
        if (listener != null && !duringScrolling) {
            listener.onEffectRangeChanged(index, start, end);
        }
    }

    /** The host removes the effect; the rows are redrawn after it. */
    @Override
    public void onDelete(int position) {
        if (listener != null) {
            listener.onEffectRemoved(position);
        }
        // Posted rather than run now, so the redraw comes after this tap's handling returns and
        // after the host has removed the effect in the call above.
        post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Drops the listener so later taps and drags reach no host, then releases the adapter.
     */
    public void release() {
        listener = null;
        adapter.release();
    }
}
