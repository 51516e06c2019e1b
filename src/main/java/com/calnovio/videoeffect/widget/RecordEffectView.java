/*
 * Shows a horizontal strip of special effects, built from every entry of a SpecialEffectList, with
 * cancel and done buttons. A touch interceptor on the list reports clicks, long presses and touch
 * ends. A long press enlarges the pressed item by dropping its padding and previews its effect
 * through the listener. The touch end restores the padding and reports onEffectChanged(0, null),
 * and a click reports onEffectSettled. Listener calls are skipped while no listener is set.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

public class RecordEffectView extends FrameLayout implements View.OnClickListener, ItemActionListener {

    protected EffectAdapter effectAdapter;
    private SpecialEffectList effects;

    public interface RecordEffectListener extends VideoEffectView.EffectSelectListener {
        void onEffectSettled();
    }

    /**
     * 选中特效后为true，触摸结束时复位
     */
    private boolean selecting = false;

    private RecordEffectListener listener;

    public RecordEffectView(Context context) {
        this(context, null);
    }

    public RecordEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.recyclerview_record_effect, this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);

        RecyclerView rvEffectList = (RecyclerView) findViewById(R.id.rv_effect_list);
        rvEffectList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvEffectList.addOnItemTouchListener(new RecyclerTouchInterceptor(getContext(), this));

        effects = new SpecialEffectList();
        // The adapter array copies getRes(i) for every index, so adapter positions equal effect
        // indices, which the long-press handler relies on when it calls getRes(pos).
        SpecialEffectRes[] list = new SpecialEffectRes[effects.getCount()];
        for (int i = 0; i < list.length; i++) {
            list[i] = effects.getRes(i);
        }
        effectAdapter = new EffectAdapter(getContext(), list);
        rvEffectList.setAdapter(effectAdapter);
    }

    @Override
    public void ivewa() {

    }

    @Override
    public void ivewb() {

    }

    @Override
    public void ivewc() {

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int pos) {
        if (null != listener) {
            listener.onEffectSettled();
        }
    }

    @Override
    public void onItemLongPress(RecyclerView.ViewHolder vh, int pos) {
        // Set before the try so the touch-end handler treats this gesture as a selection even when
        // a later step throws.
        selecting = true;
        try { // 可能发生 ClassCastException 等异常
            View v = ((EffectAdapter.EffectViewHolder) vh).contentView;
            if (null != v) {
                // 去除padding才会有整体放大的效果
                v.setPadding(0, 0, 0, 0);
            }

            if(null != listener) {
                listener.onEffectChanged(pos, effects.getRes(pos));
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onItemTouchEnd(RecyclerView.ViewHolder vh) {
        // Only a gesture that began with a long press is undone here; a plain tap leaves padding
        // and preview untouched.
        if (selecting && null != listener) {
            View v = ((EffectAdapter.EffectViewHolder) vh).contentView;
            if (null != v) {
                // 恢复padding
                float paddingSize = getResources().getDimension(R.dimen.recycler_view_item_padding);
                int padding = (int) paddingSize;
                v.setPadding(padding, padding, padding, padding);
            }
            selecting = false;
            // Reports index 0 with a null effect to end the preview that the long press started.
            listener.onEffectChanged(0, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            // Button clicks are ignored entirely while no listener is set.
            switch (v.getId()) {
                case R.id.btn_cancel:
                    listener.onCancel();
                    break;
                case R.id.btn_done:
                    listener.onConfirm();
                    break;
            }
        }
    }

    public void setSpecialEffectViewListener(RecordEffectListener listener) {
        this.listener = listener;
    }
}
