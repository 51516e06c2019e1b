package com.zenritec.collage.widget.gradient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.zenritec.collage.resource.background.BackgroundResManager;
import com.zenritec.collage.resource.background.GradientRes;
import com.zenritec.collage.widget.BarView;

import org.ixvoro.sys.resource.WBRes;

/**
 * The gradients for the background, a hue bar (0 to 360 degrees) and a button that turns the
 * chosen gradient's direction by an eighth.
 */
public class GradientBarView extends BarView implements SeekBar.OnSeekBarChangeListener {

    public interface OnGradientBarListener {
        void onGradientSelected(WBRes res);

        void onHueChanged(float hue);

        void onGradientChanged(WBRes res);

        void onClose();
    }

    private GradientRes selected;
    private OnGradientBarListener listener;

    public GradientBarView(Context context) {
        super(context);
        SeekBar hueBar = new SeekBar(context);
        hueBar.setMax(360);
        hueBar.setOnSeekBarChangeListener(this);
        addView(hueBar, 0);
        for (final GradientRes res : BackgroundResManager.gradients()) {
            addItem(res.getGradient(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = res;
                    if (listener != null) {
                        listener.onGradientSelected(res);
                    }
                }
            });
        }
        addButton(R.string.collage_turn, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected != null) {
                    GradientDrawable.Orientation[] all = GradientDrawable.Orientation.values();
                    selected.setOrientation(all[(selected.getOrientation().ordinal() + 1) % all.length]);
                    if (listener != null) {
                        listener.onGradientChanged(selected);
                    }
                }
            }
        });
        addButton(R.string.collage_close, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setOnGradientBarListener(OnGradientBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && listener != null) {
            listener.onHueChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
