package com.zenritec.collage.widget.background;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.zenritec.collage.resource.background.BackgroundResManager;
import com.zenritec.collage.resource.background.GradientRes;
import com.zenritec.collage.widget.BarView;

import java.util.List;

import org.ixvoro.sys.resource.WBColorRes;
import org.ixvoro.sys.resource.WBRes;

/** The colours, gradients and images to put behind the collage. */
public class CollageBackgroundView extends BarView {

    public interface OnBackgroundSelectListener {
        void onBackgroundSelected(WBRes res, int position);

        void onBackgroundClose();
    }

    private OnBackgroundSelectListener listener;

    public CollageBackgroundView(Context context) {
        super(context);
        List<WBRes> backgrounds = BackgroundResManager.backgrounds(context);
        for (int i = 0; i < backgrounds.size(); i++) {
            final WBRes res = backgrounds.get(i);
            final int position = i;
            Drawable drawable;
            if (res instanceof WBColorRes) {
                drawable = new ColorDrawable(((WBColorRes) res).getColorValue());
            } else if (res instanceof GradientRes) {
                drawable = ((GradientRes) res).getGradient();
            } else {
                drawable = new BitmapDrawable(getResources(), res.getIconBitmap());
            }
            addItem(drawable, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBackgroundSelected(res, position);
                    }
                }
            });
        }
        addButton(R.string.collage_close, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackgroundClose();
                }
            }
        });
    }

    public void setOnBackgroundSelectListener(OnBackgroundSelectListener listener) {
        this.listener = listener;
    }
}
