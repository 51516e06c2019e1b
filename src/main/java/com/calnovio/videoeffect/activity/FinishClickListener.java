/*
 * Closes VideoSelectorActivity2 when the view it is attached to is tapped.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final VideoSelectorActivity2 activity;
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
    
    FinishClickListener(final VideoSelectorActivity2 activity) {
        this.activity = activity;
    }
}
