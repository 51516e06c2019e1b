/*
 * Handles the confirm button of the delete dialog. Unless the clicked theme is the one in use, it
 * removes the theme from the settings list, refreshes the rows and saves the new order. It then
 * asks the activity's downloader to delete the theme. The dialog is dismissed in both cases.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;

import org.ixvoro.slideshow.theme.ThemeInfo;

class DeleteConfirmListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener, AlertDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        // The position is read from the holder at click time, after the dialog was opened.
        int position = clickListener.holder.getAdapterPosition();
        ThemeInfo info = clickListener.holder.outerAdapter.themes.get(position);
        // A theme whose name equals the static selectedTheme is kept and only a toast is shown;
        // when selectedTheme is null or empty, any theme can be deleted.
        if (!TextUtils.isEmpty(ThemeSettingActivity.selectedTheme)&& ThemeSettingActivity.selectedTheme.equals(info.name)){
            ToastUtils.show(clickListener.holder.outerAdapter.outerActivity, "Sorry,The effect is being used!", Toast.LENGTH_SHORT);
        }else{
            clickListener.holder.outerAdapter.themes.remove(position);
            clickListener.holder.outerAdapter.notifyItemRemoved(position);
            clickListener.holder.outerAdapter.notifyItemChanged(0, Integer.valueOf(clickListener.holder.outerAdapter.themes.size() - 2));
            // The order is saved after the removal, so the stored list of names no longer contains
            // the deleted theme.
            clickListener.holder.outerAdapter.saveOrder();
            // Deletion goes by the theme's id, while the saved order holds names.
            clickListener.holder.outerAdapter.outerActivity.downloader.delete(info.id);
        }
        dialog.dismiss();
    }
}
