/*
 * Connects ThemeAdapter clicks to VideoThemeView: a tile click selects the theme at that position,
 * and a head-end click reports the item through onThemeItemClicked.
 */
package com.calnovio.videoeditor.theme.view;

class ThemeAdapterBridge implements ThemeAdapter.ThemeSelectionListener {
    final VideoThemeView themeView;

    ThemeAdapterBridge(VideoThemeView themeView) {
        this.themeView = themeView;
    }

    @Override
    public void onThemeSelected(int position) {
        themeView.selectTheme(position);
    }

    @Override
    public void onHeadEndClicked(int position) {
        themeView.onThemeItemClicked(position);
    }
}
