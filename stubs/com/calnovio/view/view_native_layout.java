package com.calnovio.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's native ad layout of the ads SDK. No ad loads here, so it stays empty;
 * BackAdView only names its type.
 */
public class view_native_layout extends FrameLayout {
    public view_native_layout(Context context) {
        super(context);
    }
}
