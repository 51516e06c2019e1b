/*
 * Relays template item selection to the collage activity. Selecting an item toggles the photo edit
 * bar for that item's view, and deselecting closes every open panel.
 */
package org.ixvoro.slideshow.activity;

import android.widget.RelativeLayout;

import com.zenritec.collage.view.TemplateView;

class CollageTemplateListener implements TemplateView.OnItemSelectListener {

    final CollageActivityNew activity;

    CollageTemplateListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onUnselect(RelativeLayout view) {
        activity.closeAllPanels();
    }

    @Override
    public void onSelect(RelativeLayout view) {
        activity.togglePhotoEditBar(view);
    }
}
