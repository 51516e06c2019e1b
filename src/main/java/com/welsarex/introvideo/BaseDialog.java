/*
 * Abstract Dialog that fixes the setup order for its subclasses: the framework's onCreate first,
 * then views, then data.
 */
package com.welsarex.introvideo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialog that sets up its views in initView and then its data in initData, when it is created.
 */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs second, so it can rely on the views that initView created.
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();
}
