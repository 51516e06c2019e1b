/*
 * A subclass that only forwards its activity to the superclass constructor.
 */
package camera.best.libfacestickercamera.activity;

/**
 * Hides the first-run prompt over the preview, as RemovePromptRunnable does.
 */
class HidePromptRunnable extends RemovePromptRunnable {

    HidePromptRunnable(TemplateStickerRecordActivity activity) {
        super(activity);
    }
}
