/*
 * Click handler attached to the header's add button; its only effect is writing an info log line
 * under the tag "Tag".
 */
package org.norratec.onlinemusiclibrary.music.expandablelist;

import android.util.Log;
import android.view.View;

class AddButtonLogListener implements View.OnClickListener {
    final ExpandableLayoutItem item;

    AddButtonLogListener(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Log.i("Tag", "Header add btn clicked !!!");
    }

}
