/*
 * ImageView subclass that adds only a settable name field; both constructors pass straight through
 * to ImageView.
 */
package org.ixvoro.slideshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView with a name, which tells the screens' image views apart in logs. */
public class MyImageView extends ImageView {
    private String name;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setName(String name) {
        this.name = name;
    }
}
