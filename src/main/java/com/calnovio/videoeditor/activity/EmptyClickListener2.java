/*
 * Click listener that holds a reference to the editor activity but takes no action when a click
 * arrives.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
    final VideoEditorActivity editor;

    EmptyClickListener2(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
