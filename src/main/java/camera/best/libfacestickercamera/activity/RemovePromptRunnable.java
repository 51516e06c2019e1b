/*
 * Looks up the prompt view by id each time it runs and sets it to GONE. When the layout has no
 * such view, it does nothing.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

import camera.best.libfacestickercamera.R;

/**
 * Hides the first-run prompt over the preview.
 */
class RemovePromptRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    RemovePromptRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View prompt = activity.findViewById(R.id.prompt_msg_id);
        if (prompt != null) {
            prompt.setVisibility(View.GONE);
        }
    }
}
