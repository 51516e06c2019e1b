/*
 * Forwards a click on the theme view's store icon to its ThemeViewListener as onStoreClicked;
 * nothing happens when no listener has been set.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class StoreClickListener implements View.OnClickListener {
    final VideoThemeView themeView;

    StoreClickListener(VideoThemeView themeView) {
        this.themeView = themeView;
    }

    @Override
    public void onClick(View v) {
        if (themeView.themeViewListener != null) {
            themeView.themeViewListener.onStoreClicked();
        }
    }
}
