package com.weldelix.musiclibrary.ui;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelix.musiclibrary.R;

class TabChangeListener implements TabLayout.OnTabSelectedListener {

    final MusicLibraryActivity activity;

    TabChangeListener(MusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        final TextView text = (TextView) view.findViewById(R.id.tab_text);
        text.setTextColor(activity.getResources().getColor(R.color.theme_negative_color));

        // Applies only to the tab at position 1. That tab stops taking clicks, its icon is
        // tinted to match, and any running animator is cancelled.
        if (tab.getPosition() == 1) {
            view.setClickable(false);
            final ImageView tab_img = (ImageView) view.findViewById(R.id.tab_img);
            tab_img.setColorFilter(activity.getResources().getColor(R.color.theme_negative_color));
            if (activity.animator != null) {
                activity.animator.cancel();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        final TextView text = (TextView) view.findViewById(R.id.tab_text);
        text.setTextColor(activity.getResources().getColor(R.color.theme_assistant_color));

        // It also makes the position 1 tab clickable again and restarts its icon animation.
        if (tab.getPosition() == 1) {
            view.setClickable(true);
            final ImageView tab_img = (ImageView) view.findViewById(R.id.tab_img);
            tab_img.setColorFilter(activity.getResources().getColor(R.color.theme_assistant_color));
            activity.animateView(tab_img);
        }
    }

}
