package com.andview.refreshview;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Stand-in for the XRefreshView library's footer: the row shown under the list while more items
 * load.
 */
public class XRefreshViewFooter extends ProgressBar {

    /**
     * Only a spinner here, without the library footer's loading texts.
     */
    public XRefreshViewFooter(Context context) {
        super(context);
    }
}
