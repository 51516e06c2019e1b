package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.zenritec.collage.widget.BarView;

/** A bar that sets the collage's ratio: a progress from half of the maximum to all of it. */
public class ViewTemplateRatio extends BarView implements SeekBar.OnSeekBarChangeListener {

    public interface OnRatioChangeListener {
        void onRatioChanged(int progress, int max, int baseProgress);

        void onCancel();
    }

    private static final int BASE_PROGRESS = 100;
    private OnRatioChangeListener listener;

    public ViewTemplateRatio(Context context) {
        super(context);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(BASE_PROGRESS / 2);
        seekBar.setProgress(BASE_PROGRESS / 2);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, 0);
        addButton(R.string.collage_close, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /** Puts the bar at the collage's ratio, its width divided by its height. */
    public void setRatio(float ratio) {
        ((SeekBar) getChildAt(0)).setProgress(Math.round(BASE_PROGRESS / ratio) - BASE_PROGRESS / 2);
    }

    public void setOnRatioChangeListener(OnRatioChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && listener != null) {
            listener.onRatioChanged(BASE_PROGRESS / 2 + progress, BASE_PROGRESS, BASE_PROGRESS);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
