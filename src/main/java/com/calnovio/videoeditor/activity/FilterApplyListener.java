/*
 * Reacts to the filter panel. Confirm and cancel both clear the editor's editing flag and hide the
 * filter panel. Applying a filter writes it into each selected clip that the clip controller
 * holds, reloads the player at the first selected clip, and schedules a thumbnail refresh.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

import com.calnovio.instafilter.filter.FilterEffect;
import com.calnovio.videoeditor.edit.view.filter.FilterEditView;
import com.calnovio.videoeditor.resouce.InputRes;

import java.util.Iterator;
import java.util.List;

class FilterApplyListener implements FilterEditView.FilterListener {
    final VideoEditorActivity editor;

    FilterApplyListener(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void onConfirm() {
        editor.editing = false;
        if (editor.filterView != null) {
            editor.hideFilterPanel();
        }

    }

    @Override
    public void onCancel() {
        editor.editing = false;
        if (editor.filterView != null) {
            editor.hideFilterPanel();
        }

    }

    @Override
    public void onFilterApplied(List<InputRes> clips, FilterEffect filter) {
        // A null or empty list does nothing, not even showing the play button.
        if (clips != null && clips.size() > 0) {
            editor.playButton.setVisibility(View.VISIBLE);
            if (editor.clipController != null && clips != null) {
                Iterator iterator = clips.iterator();

                while (iterator.hasNext()) {
                    InputRes clip = (InputRes) iterator.next();
                    // Clips the controller does not contain are skipped, so only clips it holds
                    // get the filter and mark the project unsaved.
                    if (clip != null && editor.clipController.contains(clip)) {
                        clip.setFilter(filter);
                        editor.clipController.updateRes(clip);
                        editor.saved = false;
                    }
                }

                if (editor.videoView != null && clips.size() > 0) {
                    InputRes first = clips.get(0);
                    if (first != null) {
                        // The seek target is the first selected clip's timeline start as the
                        // controller reports it. For example, if it returns 4000, the player
                        // refreshes and jumps to 4000 ms.
                        int startMs = editor.clipController.getStartMs(first);
                        editor.videoView.refreshPlayer();
                        editor.videoView.seekTo(startMs);
                        // The thumbnail strip is refreshed one second after the player refresh has
                        // been issued.
                        editor.mainHandler.postDelayed(new ImageListRefreshTask(this), 1000L);
                    }
                }
            }
        }

    }
}
