/*
 * Shows bitmaps with rounded corners. The radius comes from the RoundedCornerImageView styleable,
 * defaulting to 0, or from setCornerRadius. setImageBitmap wraps each bitmap in a
 * RoundedBitmapDrawable that uses the current radius.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.introtemplates.intromusic.intromaker.videomaker.R;

public class RoundedCornerImageView extends AppCompatImageView {

    private float cornerRadius;

    public RoundedCornerImageView(Context context) {
        this(context, null);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView, defStyleAttr, 0);
        // Index 0 is the first attribute of the styleable; when that attribute is absent the
        // radius is 0, giving square corners.
        cornerRadius = ta.getDimension(0, 0);
        ta.recycle();
    }

    public void setCornerRadius(float radius) {
        // The value is only stored here; the drawable already shown keeps its radius, and the new
        // value takes effect at the next setImageBitmap.
        cornerRadius = radius;
        postInvalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(getResources(), bm);
        circularBitmapDrawable.setCornerRadius(cornerRadius);
        setImageDrawable(circularBitmapDrawable);
    }
}
