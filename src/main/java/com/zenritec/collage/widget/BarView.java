package com.zenritec.collage.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ixvoro.sys.util.ScreenUtil;

/** A panel under the collage: a scrolling row of items over a row of buttons. */
public class BarView extends LinearLayout {
    private final LinearLayout items;
    private final LinearLayout buttons;

    public BarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xff303030);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        items = new LinearLayout(context);
        scroll.addView(items);
        addView(scroll);
        buttons = new LinearLayout(context);
        addView(buttons);
    }

    /** Adds a square item showing the drawable. */
    protected View addItem(Drawable drawable, OnClickListener listener) {
        int size = ScreenUtil.dip2px(getContext(), 48);
        ImageView item = new ImageView(getContext());
        item.setScaleType(ImageView.ScaleType.FIT_XY);
        item.setImageDrawable(drawable);
        item.setOnClickListener(listener);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        items.addView(item, params);
        return item;
    }

    /** Adds a button with a word on it. */
    protected View addButton(int textId, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(textId);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dip2px(getContext(), 12);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(listener);
        buttons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
