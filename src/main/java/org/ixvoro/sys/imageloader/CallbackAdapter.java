/*
 * Wraps an ImageCallback so that a result delivered on a loading thread reaches it on the main
 * thread, by posting to a main-looper handler.
 */
package org.ixvoro.sys.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands a result from the loading thread on to the wrapped callback on the main thread.
 */
public class CallbackAdapter implements ImageCallback
{
    private final ImageCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CallbackAdapter(ImageCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onImageLoaded(final Bitmap bitmap)
    {
        // With no wrapped callback the result is dropped and nothing is posted.
        if (callback == null)
        {
            return;
        }
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onImageLoaded(bitmap);
            }
        });
    }
}
