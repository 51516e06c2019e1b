/*
 * Only passes the activity up to RemovePromptRunnable and adds no field or method of its own.
 */
package camera.best.libfacestickercamera.activity;

/**
 * Hides the first-run prompt over the preview, as RemovePromptRunnable does.
 */
class HideToastRunnable extends RemovePromptRunnable {

    HideToastRunnable(TemplateStickerRecordActivity activity) {
        super(activity);
    }
}
