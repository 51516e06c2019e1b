package com.calnovio.videoeditor.edit.view.edit;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseEditView extends FrameLayout {
    public BaseEditView(Context context) {
        super(context);
    }
}
