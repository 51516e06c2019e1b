/*
 * Waits half a second and then sends the empty message 26728 to the record activity's mHandler. An
 * interrupt during the wait prints the stack trace, and no message is sent.
 */
package camera.best.libfacestickercamera.activity;

class DelayedMessageRunnable
        implements Runnable
{
    final TemplateStickerRecordActivity activity;

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(500);
            activity.mHandler.sendEmptyMessage(26728);
            return;
        }
        catch (InterruptedException localInterruptedException)
        {
            localInterruptedException.printStackTrace();
        }
    }

    DelayedMessageRunnable(TemplateStickerRecordActivity paramChooseActivity)
    {
        this.activity = paramChooseActivity;
    }
}
