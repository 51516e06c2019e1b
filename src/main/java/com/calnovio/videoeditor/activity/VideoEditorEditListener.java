/*
 * Implements the edit panel's callbacks for the video editor activity. Trim, rotation, transition
 * and speed edits change fields on the InputRes objects and mark the project unsaved. Trim,
 * transition and speed edits also pass each clip to the clip controller's updateRes, and the
 * player is then seeked so it shows the change. Reversing a clip releases the player and shared
 * resources and starts VideoReverseActivity for a result. Confirm and cancel close whichever edit
 * panel is open.
 */
package com.calnovio.videoeditor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnovio.common.util.ResourceReleaser;
import com.calnovio.videoeditor.edit.view.edit.BaseEditView;
import com.calnovio.videoeditor.resouce.InputRes;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.ixvoro.slideshow.activity.MediaStoragePaths;

class VideoEditorEditListener implements BaseEditView.EditViewListener {
    final VideoEditorActivity editor;

    VideoEditorEditListener(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void onDurationChanged(List<InputRes> clips, float duration) {
        editor.setClipDuration(clips, duration);
    }

    @Override
    public void onReverse(InputRes res) {
        // Only a type 0 resource whose path names an existing file is reversed. A missing file
        // exits through the labelled block, and an exception while checking returns; in both cases
        // the editor stays open.
        if (res != null && res.resType == 0) {
            String value = res.path;
            if (value != null) {
                reverse:
                {

                    try {
                        if (!(new File(value)).exists()) {
                            break reverse;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // The intent carries the source path, an output folder named Reverse under the
                    // DCIM path, and the clip's trim start, trim end and full duration, each cast
                    // to int.
                    Intent intent = new Intent(editor, VideoReverseActivity.class);
                    intent.putExtra("inputFile", res.path);
                    intent.putExtra("outputPath", MediaStoragePaths.dcimPath + File.separator + "Reverse");
                    intent.putExtra("mNowStartTime", (int) res.startTime);
                    intent.putExtra("mNowEndTime", (int) res.endTime);
                    intent.putExtra("mTotalMaxTime", (int) res.duration);
                    // The insert position is the clip's index plus one, so the clip at index 2
                    // sends 3. Without a clip controller, -1 is sent.
                    value = "mInsertPos";
                    if (editor.clipController != null) {
                        intent.putExtra(value, editor.clipController.indexOf(res) + 1);
                    } else {
                        intent.putExtra(value, -1);
                    }

                    // Shared resources are released before the reverse screen opens. needResume is
                    // set only when a player existed and was released here.
                    ResourceReleaser.getInstance().release();
                    if (editor.videoView != null) {
                        editor.needResume = true;
                        editor.videoView.release();
                        System.gc();
                    }

                    // Request code 769 identifies this result when it returns to the activity.
                    editor.startActivityForResult(intent, 769);
                }
            }
        }
    }

    @Override
    public InputRes getEditingRes() {
        // Returns the clip under the current play position, or null when either the player or the
        // clip controller is missing.
        return editor.videoView != null && editor.clipController != null ? editor.clipController.getResAt(editor.videoView.getCurPlayMs()) : null;
    }

    @Override
    public void onResListChanged() {
        // The play state is saved after pausing and before the controller is rebuilt. Progress and
        // thumbnails are refreshed only after the rebuild.
        editor.saved = false;
        if (editor.videoView != null) {
            editor.videoView.pausePlayback();
        }

        editor.saveCurrentPlayState();
        if (editor.clipController != null) {
            editor.clipController.rebuild();
        }

        editor.refreshProgress();
        if (editor.imageListView != null) {
            editor.imageListView.refresh();
        }

    }

    @Override
    public void onVideoPause() {
        if (editor.videoView != null) {
            editor.videoView.pausePlayback();
        }

    }

    @Override
    public void onRotate(List<InputRes> clips, int degrees, boolean flipHorizontal, boolean flipVertical) {
        editor.saved = false;
        // The clip to seek to afterwards is the one under the playhead. If that clip is not among
        // the rotated clips, the last rotated clip is used instead.
        InputRes current = null;
        if (editor.videoView != null) {
            editor.videoView.pausePlayback();
            if (editor.clipController != null) {
                current = editor.clipController.getResAt(editor.videoView.getCurPlayMs());
            }
        }

        if (clips != null) {
            if ((current == null || !clips.contains(current)) && clips.size() > 0) {
                current = clips.get(clips.size() - 1);
            }

            Iterator iterator = clips.iterator();

            while (iterator.hasNext()) {
                InputRes clip = (InputRes) iterator.next();
                // Rotation is kept in 0..359 by adding or subtracting 360. For example, 270 + 180
                // = 450 becomes 90, and 0 - 90 becomes 270.
                int rotation = clip.rotation + degrees;
                while (rotation < 0) {
                    rotation += 360;
                }

                while (rotation >= 360) {
                    rotation -= 360;
                }

                boolean horizontal = clip.flipHorizontal;
                boolean vertical = clip.flipVertical;
                int videoRotation = clip.videoRotation;
                // at a quarter turn the flip axes are swapped
                if (rotation + videoRotation != 90 && videoRotation + rotation != 270) {
                    if (flipHorizontal) {
                        horizontal ^= true;
                    }

                    if (flipVertical) {
                        vertical ^= true;
                    }
                } else {
                    if (flipHorizontal) {
                        vertical ^= true;
                    }

                    if (flipVertical) {
                        horizontal ^= true;
                    }
                }

                clip.rotation = rotation;
                clip.flipHorizontal = horizontal;
                clip.flipVertical = vertical;
            }
        }

        // With a chosen clip, the player jumps to that clip's timeline start; otherwise it
        // re-seeks to its current position.
        if (editor.videoView != null) {
            if (current != null && editor.clipController != null) {
                int startMs = editor.clipController.getStartMs(current);
                editor.videoView.seekTo(startMs);
            } else {
                editor.videoView.seekTo(editor.videoView.getCurPlayMs());
            }
        }

    }

    @Override
    public void onCancel() {
        editor.editing = false;
        // The sticker edit view is checked before the transition view, so if both are set only the
        // sticker panel path runs.
        if (editor.editView != null) {
            editor.slideInStickerPanel();
        } else if (editor.transEditView != null) {
            // the transition panel closes
            editor.slideInTitlePanel();
        }

    }

    @Override
    public void onResCutChanged(InputRes res, int position, int start, int end) {
        // Trim edits apply only to a clip the controller contains. Other clips are ignored and the
        // project stays saved.
        if (res != null && editor.clipController != null && editor.clipController.contains(res)) {
            editor.saved = false;
            res.startTime = start;
            res.endTime = end;
            // The resource is updated first, so the total and the seek use the new trim.
            editor.clipController.updateRes(res);
            int total = editor.clipController.getTotalTimeMs();
            int clipStart = editor.clipController.getStartMs(res);
            int seekMs = clipStart;
            // When the handle position equals the new end, the seek goes near the clip's end
            // instead of its start. For example, clipStart 5000, start 1000 and end 4000 give 5000
            // - 10 + 3000 - 2 = 7988.
            if (position == end) {
                seekMs = clipStart - 10;
                seekMs = seekMs + end - start - 2;
            }

            editor.seekBar.setMax(total);
            editor.seekBar.setProgress(seekMs);
            TextView timeView = editor.currentTimeView;
            // Both labels show whole seconds as mm:ss; for example, 7988 ms shows 00:07 and 125000
            // ms shows 02:05. Minutes are not capped at 59.
            String format = "%02d:%02d";
            Object[] args = new Object[]{seekMs / 1000 / 60, seekMs / 1000 % 60};
            timeView.setText(String.format(format, args));
            timeView = editor.totalTimeView;
            args = new Object[]{total / 1000 / 60, total / 1000 % 60};
            timeView.setText(String.format(format, args));
            if (editor.imageListView != null) {
                editor.imageListView.refresh();
            }

            if (editor.videoView != null) {
                editor.videoView.seekTo(seekMs);
            }
        }

    }

    @Override
    public void onTransitionChanged(List<InputRes> clips, int transition) {
        // Needs a clip controller and a non-empty list. Every clip in the list gets the same
        // transition value.
        if (editor.clipController != null && clips != null && clips.size() > 0) {
            editor.saved = false;
            Iterator iterator = clips.iterator();

            while (iterator.hasNext()) {
                InputRes clip = (InputRes) iterator.next();
                clip.transition = transition;
                editor.clipController.updateRes(clip);
            }
            // the total label shows the transition's added time
            editor.refreshProgress();

            if (editor.videoView != null) {
                editor.videoView.seekTo(editor.videoView.getCurPlayMs());
            }

            editor.mainHandler.postDelayed(new TransitionRefreshTask(this), 1000L);
        }
    }

    @Override
    public void onSpeedChanged(List<InputRes> clips, boolean speedUp, int speedUpRate, int slowDownRate) {
        VideoEditorActivity activity = editor;
        if (activity.clipController != null && clips != null && clips.size() > 0) {
            activity.saved = false;
            Iterator iterator = clips.iterator();

            while (iterator.hasNext()) {
                InputRes clip = (InputRes) iterator.next();
                clip.speedUp = speedUp;
                // Only the rate for the chosen direction is written, and the other rate keeps its
                // old value. A speed-up rate below 1 is stored as 1, while the slow-down rate is
                // stored as given.
                if (speedUp) {
                    clip.speedUpRate = speedUpRate;
                    if (speedUpRate < 1) {
                        clip.speedUpRate = 1;
                    }
                } else {
                    clip.slowDownRate = slowDownRate;
                }

                editor.clipController.updateRes(clip);
            }

            if (editor.videoView != null) {
                // The controller is marked unprepared only when a player exists, just before
                // re-seeking to the current position.
                editor.clipController.setPrepared(false);
                editor.videoView.seekTo(editor.videoView.getCurPlayMs());
            }

            editor.mainHandler.postDelayed(new SpeedRefreshTask(this), 1000L);
        }

    }

    @Override
    public void onEditStateChanged(boolean state) {
        // The state change is posted to the main handler instead of being applied inside this
        // callback.
        editor.mainHandler.post(new TransVisibilityTask(editor, state));
    }

    @Override
    public void onResSelected(InputRes res) {
        if (editor.videoView != null) {
            // Without a player, selecting a clip changes nothing. With one, the play button is
            // hidden and the clip is previewed.
            editor.playButton.setVisibility(View.INVISIBLE);
            editor.videoView.previewRes(res);
        }

    }

    @Override
    public void onConfirm() {
        // Behaves exactly like onCancel: it clears the editing flag and closes the same panel.
        editor.editing = false;
        if (editor.editView != null) {
            editor.slideInStickerPanel();
        } else if (editor.transEditView != null) {
            // the transition panel closes
            editor.slideInTitlePanel();
        }

    }
}
