/*
 * Connects the cut view to the editor. Confirm and cancel both end editing and slide the title
 * panel back in, pause requests reach the video view, and the current clip is looked up from the
 * play position. When a cut range changes on a clip the clip controller holds, the clip's times
 * are stored and the controller updated; then the seek bar, the two time labels, the image list
 * and the video position all move to the new point.
 */
package com.calnovio.videoeditor.activity;

import com.calnovio.videoeditor.edit.view.edit.BaseCutView;
import com.calnovio.videoeditor.resouce.InputRes;

class CutViewCallback implements BaseCutView.CutViewListener {
    final VideoEditorActivity activity;

    CutViewCallback(VideoEditorActivity editor) {
        this.activity = editor;
    }

    @Override
    public void onConfirm() {
        this.activity.editing = false;
        if (this.activity.cutView != null) {
            this.activity.slideInTitlePanel();
        }
    }

    @Override
    public void onCancel() {
        this.activity.editing = false;
        if (this.activity.cutView != null) {
            this.activity.slideInTitlePanel();
        }
    }

    @Override
    public void onVideoPause() {
        if (this.activity.videoView != null) {
            this.activity.videoView.pausePlayback();
        }
    }

    @Override
    public InputRes getCurrentRes() {
        // Returns null when either the video view or the clip controller is missing; otherwise
        // returns the clip under the current play time.
        if (!(this.activity.videoView == null || this.activity.clipController == null)) {
            int playMs = this.activity.videoView.getCurPlayMs();
            return this.activity.clipController.getResAt(playMs);
        }
        return null;
    }

    @Override
    public void onCutRangeChanged(InputRes m, int type, int start, int end) {
        // Ranges for clips the controller doesn't hold are ignored, and the saved flag is left as
        // it is.
        if (m != null && this.activity.clipController != null && this.activity.clipController.contains(m)) {
            this.activity.saved = false;
            m.startTime = start;
            m.endTime = end;
            // The clip is updated first, so the total and the seek use the new cut.
            this.activity.clipController.updateRes(m);
            int max = this.activity.clipController.getTotalTimeMs();
            int preProgress = this.activity.clipController.getStartMs(m);
            // E.g. a clip starting at 3000 ms and cut to 1000–5000 gives 3000 - 10 + 4000 - 2 =
            // 6988 ms.
            if (type == end) {
                // place the progress just before the new end of the clip
                preProgress -= 10;
                preProgress = preProgress + (end - start) - 2;
            }
            this.activity.seekBar.setMax(max);
            this.activity.seekBar.setProgress(preProgress);
            // Labels show minutes and seconds from whole seconds, so 6988 ms reads 00:06 and
            // 125000 ms reads 02:05.
            this.activity.currentTimeView.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf((preProgress / 1000) / 60), Integer.valueOf((preProgress / 1000) % 60)}));
            this.activity.totalTimeView.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf((max / 1000) / 60), Integer.valueOf((max / 1000) % 60)}));
            if (this.activity.imageListView != null) {
                this.activity.imageListView.refresh();
            }
            if (this.activity.videoView != null) {
                this.activity.videoView.seekTo(preProgress);
            }
        }
    }
}
