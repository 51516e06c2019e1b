/*
 * Click listener on ShareActivity that opens TemplateMultiVideoSelectorActivity with menu_mode 1.
 * ShareButtonClickListener opens the same screen with mode 2 when no recommendation exists.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.view.View;

import com.calnovio.videoeditor.activity.TemplateMultiVideoSelectorActivity;

class ShareSelectorClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareSelectorClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.activity, TemplateMultiVideoSelectorActivity.class);
        intent.putExtra("menu_mode", 1);
        this.activity.startActivity(intent);
    }
}
