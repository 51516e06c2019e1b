/*
 * Click handler that ExpandableLayoutItem attaches to the content's music_cut_container view;
 * clicking it only writes an info log line under "Tag".
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.util.Log;
import android.view.View;

class ContentClickListener implements View.OnClickListener {
    final ExpandableLayoutItem item;

    ContentClickListener(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Log.i("Tag", "contentView control view clicked !!!");
    }
}
