/*
 * Click handler for one resolution option. It sets the activity's resolution to 480 and marks the
 * first of the three option views selected.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;

class ReverseResolutionClickListener implements View.OnClickListener {
    final VideoReverseActivity reverseActivity;
    final View firstOption;
    final View secondOption;
    final View thirdOption;

    ReverseResolutionClickListener(VideoReverseActivity activity, View view, View view1, View view2) {
        this.reverseActivity = activity;
        this.firstOption = view;
        this.secondOption = view1;
        this.thirdOption = view2;
    }

    @Override
    public void onClick(View view) {
        this.reverseActivity.resolution = 480;
        // The first view gets the selected background and the other two get the plain one.
        this.firstOption.setBackgroundResource(R.drawable.bg_white_radius_storke_sel);
        this.secondOption.setBackgroundResource(R.drawable.bg_white_radius_storke);
        this.thirdOption.setBackgroundResource(R.drawable.bg_white_radius_storke);
    }
}
