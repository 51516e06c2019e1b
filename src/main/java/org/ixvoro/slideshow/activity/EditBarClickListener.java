/*
 * Sends each main edit bar button to the slideshow activity method for that panel. Edit, text,
 * filter, sticker and transition each open their own view, while movie sticker, multi-music and
 * record audio do nothing here. The special effect button's result depends on state kept on the
 * activity.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.edit.view.MainEditBar;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;

/**
 * 分离匿名内部类
 */
class EditBarClickListener implements MainEditBar.MainEditBarListener {
    final SlideShowActivity activity;

    EditBarClickListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MainEditBar.EditBtnType type) {
        if (type == MainEditBar.EditBtnType.Edit) {
            activity.showEditView();
        } else if (type == MainEditBar.EditBtnType.Text) {
            activity.showTextEditor();
        } else if (type == MainEditBar.EditBtnType.Filter) {
            activity.showFilterView();
        } else if (type == MainEditBar.EditBtnType.Sticker) {
            activity.showStickerView();
        } else if (type == MainEditBar.EditBtnType.SpecialEffect) {
            // The effect manager is created on first use and kept on the activity, so later clicks
            // see the effects counted by that same instance.
            if (activity.specialEffectManager == null) {
                activity.specialEffectManager = new SpecialEffectManager();
            }
            // With zero effects, showSpecialEffectView opens; with one or more,
            // showSpecialEffectControl opens instead.
            if (activity.specialEffectManager.getEffectCount() > 0) {
                activity.showSpecialEffectControl();
            } else {
                activity.showSpecialEffectView();
            }
        } else if (type == MainEditBar.EditBtnType.MovieSticker) {
            // no action for this button
        } else if (type == MainEditBar.EditBtnType.MutiMusic) {
            // no action for this button
        } else if (type == MainEditBar.EditBtnType.RecordAudio) {
            // no action for this button
        } else if (type == MainEditBar.EditBtnType.Trans) {
            activity.showRandomEditView();//picTrans
        }
    }
}
