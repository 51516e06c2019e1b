/*
 * Shows a confirmation dialog when the delete button of a row in the theme settings list is
 * clicked. The cancel and confirm buttons each get a listener that holds this object and the same
 * dialog. Through this object they reach the row's holder and its adapter, and they can dismiss
 * the dialog.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.app.AlertDialog;
import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;

class DeleteClickListener implements View.OnClickListener {
    final ThemeSettingActivity.ThemeAdapter.ThemeViewHolder holder;
    final ThemeSettingActivity.ThemeAdapter adapter;

    DeleteClickListener(ThemeSettingActivity.ThemeAdapter.ThemeViewHolder holder, ThemeSettingActivity.ThemeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        showDeleteDialog();
    }
    private void showDeleteDialog() {
        // create() builds an empty dialog; the custom layout is attached only after show().
        AlertDialog dialog = new AlertDialog.Builder(holder.outerAdapter.outerActivity).create();
        View viewDialog = View.inflate(holder.outerAdapter.outerActivity, R.layout.dialog_material_delete, null);
        viewDialog.findViewById(R.id.no).setOnClickListener(new CancelDeleteListener(this, dialog));
        viewDialog.findViewById(R.id.ok).setOnClickListener(new DeleteConfirmListener(this, dialog));
        dialog.show();
        // The content view is set on the window after show(), so the inflated layout replaces the
        // dialog's own content.
        dialog.getWindow().setContentView(viewDialog);
    }
}
