/*
 * Handles the share screen button. With a recommendation bean, it opens RecDetailActvity with that
 * bean and a "sharebutton" source. Otherwise it opens the multi-video template selector in
 * menu_mode 2.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.view.View;

import com.calnovio.videoeditor.activity.TemplateMultiVideoSelectorActivity;

import org.ixvoro.slideshow.rec.RecDetailActvity;

class ShareButtonClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareButtonClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.recommendBean != null) {
            String str = "sharebutton_" + this.activity.recommendBean.getName() + "_click";
            Intent intent = new Intent(this.activity, RecDetailActvity.class);
            intent.putExtra("from", "sharebutton");
            intent.putExtra("rec", this.activity.recommendBean);
            this.activity.startActivity(intent);
            // This return keeps the selector from also opening when a recommendation exists.
            return;
        }
        Intent intent = new Intent(this.activity, TemplateMultiVideoSelectorActivity.class);
        // ShareSelectorClickListener opens the same selector with mode 1.
        intent.putExtra("menu_mode", 2);
        this.activity.startActivity(intent);
    }
}
