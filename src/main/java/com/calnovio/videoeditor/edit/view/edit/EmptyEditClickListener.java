/*
 * Click handler that does nothing; registering it makes its view clickable, so taps on that view
 * go no further.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;

class EmptyEditClickListener implements View.OnClickListener {
    final BaseEditView editView;

    EmptyEditClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
    }
}
