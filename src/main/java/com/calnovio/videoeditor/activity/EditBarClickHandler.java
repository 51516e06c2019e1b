/*
 * Routes taps on the main edit bar to the editor. Most buttons select a bottom panel through
 * onTypeSelect, while Edit, Filter and Trans set the editing flag and open their own panels.
 * AddRes starts the multi-video selector for a result. MovieSticker, MutiMusic and RecordAudio do
 * nothing here.
 */
package com.calnovio.videoeditor.activity;

import android.content.Intent;

import com.calnovio.videoeditor.edit.view.MainEditBarView;

import org.ixvoro.slideshow.activity.MediaStoragePaths;

class EditBarClickHandler implements MainEditBarView.MainEditBarListener {
    final VideoEditorActivity activity;

    EditBarClickHandler(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(MainEditBarView.EditBtnType editBtnType) {
        if (editBtnType == MainEditBarView.EditBtnType.Edit) {
            // editing is set only for the three buttons that open a dedicated panel instead of a
            // bottom type.
            activity.editing = true;
            activity.showEditPanel();
        } else if (editBtnType == MainEditBarView.EditBtnType.Text) {
            activity.onTypeSelect(VideoEditorActivity.BottomType.Text);
        } else if (editBtnType == MainEditBarView.EditBtnType.Filter) {
            activity.editing = true;
            activity.showFilterPanel();
        } else if (editBtnType == MainEditBarView.EditBtnType.Sticker) {
            activity.onTypeSelect(VideoEditorActivity.BottomType.Sticker);
        } else if (editBtnType == MainEditBarView.EditBtnType.SpecialEffect) {
            activity.onTypeSelect(VideoEditorActivity.BottomType.Effect);
        } else if (editBtnType == MainEditBarView.EditBtnType.MovieSticker || editBtnType == MainEditBarView.EditBtnType.MutiMusic || editBtnType == MainEditBarView.EditBtnType.RecordAudio) {
            // nothing to do for these types
        } else if (editBtnType == MainEditBarView.EditBtnType.Trans) {
            activity.editing = true;
            activity.showTransPanel();
        } else if (editBtnType == MainEditBarView.EditBtnType.FitBg) {
            activity.onTypeSelect(VideoEditorActivity.BottomType.FitBg);
        } else if (editBtnType == MainEditBarView.EditBtnType.AddRes) {
            Intent intent = new Intent(activity, TemplateMultiVideoSelectorActivity.class);
            // Clearing the shared static musicItems before the launch keeps the selector from
            // seeing items left from an earlier pick.
            MediaStoragePaths.musicItems = null;
            intent.putExtra("AddImage", true);
            intent.putExtra("menu_mode", activity.menuMode);
            // The selector's result reaches the editor under request code 259, which tells this
            // launch apart from the music picker's 257.
            activity.startActivityForResult(intent, 259);
        }
    }
}
