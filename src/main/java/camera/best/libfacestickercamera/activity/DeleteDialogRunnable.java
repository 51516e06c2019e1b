/*
 * When run, calls showDeleteDialog on the record activity it was built with, so the dialog can be
 * posted as a Runnable.
 */
package camera.best.libfacestickercamera.activity;

class DeleteDialogRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    @Override
    public void run()
    {
        this.activity.showDeleteDialog();
    }

    DeleteDialogRunnable(TemplateStickerRecordActivity paramChooseActivity)
    {
        this.activity = paramChooseActivity;
    }
}
