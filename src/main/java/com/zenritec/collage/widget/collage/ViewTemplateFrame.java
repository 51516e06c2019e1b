package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.zenritec.collage.frame.res.FrameBorderRes;
import com.zenritec.collage.resource.background.BackgroundResManager;
import com.zenritec.collage.widget.BarView;

import org.ixvoro.sys.resource.WBRes;

/** The frames of assets/collage/frame to draw over the collage. */
public class ViewTemplateFrame extends BarView {

    public interface OnFrameSelectListener {
        void onFrameSelected(WBRes res);

        void onClose();
    }

    private OnFrameSelectListener listener;

    public ViewTemplateFrame(Context context) {
        super(context);
        for (final FrameBorderRes res : BackgroundResManager.assetImages(context, "collage/frame", FrameBorderRes.class)) {
            res.setFitType(FrameBorderRes.FitType.SCALE);
            addItem(new BitmapDrawable(getResources(), res.getIconBitmap()), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFrameSelected(res);
                    }
                }
            });
        }
        addButton(R.string.collage_close, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setOnFrameSelectListener(OnFrameSelectListener listener) {
        this.listener = listener;
    }
}
