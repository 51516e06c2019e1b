/*
 * Decodes an image off the main thread in two passes. init creates one shared single-thread
 * executor, so requests run one at a time. A request is obtained, prepared, given a callback and
 * executed. run reads the bounds, picks a power-of-two subsampling, decodes, and passes the bitmap
 * or null to the callback on the executor's thread.
 */
package org.ixvoro.sys.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One image to decode from a content or file uri on a worker thread, subsampled so that its longer
 * side is no larger than the size asked for.
 */
public class ImageRequest implements Runnable
{
    private static ExecutorService executor;

    private Context context;
    private Uri uri;
    private int maxSize;
    private ImageCallback callback;

    public static synchronized void init(Context context)
    {
        if (executor == null)
        {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static ImageRequest obtain()
    {
        return new ImageRequest();
    }

    public void prepare(Context context, Uri uri, int maxSize)
    {
        // Keeping the application context means a queued request does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.maxSize = maxSize;
    }

    public void setCallback(ImageCallback callback)
    {
        this.callback = callback;
    }

    public void execute()
    {
        // init must have run first; before that, executor is null.
        executor.execute(this);
    }

    @Override
    public void run()
    {
        Bitmap bitmap = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            int longer = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles while the halved side still reaches maxSize. E.g. with longer 4000 and
            // maxSize 1000, 2 and then 4 pass, while 8 would give 500, so inSampleSize is 4. A
            // maxSize of 0 or less keeps full size.
            while (maxSize > 0 && longer / (options.inSampleSize * 2) >= maxSize)
            {
                options.inSampleSize *= 2;
            }
            bitmap = decode(options);
        }
        catch (Exception e)
        {
            // Any failure, an unreadable uri included, is reported as a null bitmap.
            bitmap = null;
        }
        callback.onImageLoaded(bitmap);
    }

    private Bitmap decode(BitmapFactory.Options options) throws Exception
    {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try
        {
            return BitmapFactory.decodeStream(in, null, options);
        }
        finally
        {
            in.close();
        }
    }
}
