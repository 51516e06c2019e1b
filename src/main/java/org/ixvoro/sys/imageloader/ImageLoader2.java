/*
 * Initialises ImageRequest, obtains and prepares a request with the Uri and position, wraps the
 * callback in CallbackAdapter, then executes it.
 */
package org.ixvoro.sys.imageloader;

import android.content.Context;
import android.net.Uri;

public class ImageLoader2
        implements ImageSource
{
    public static void load(Context context, Uri uri, int position, ImageCallback callback)
    {
        ImageRequest.init(context);
        ImageRequest req = ImageRequest.obtain();
        req.prepare(context, uri, position);
        req.setCallback(new CallbackAdapter(callback));
        req.execute();
    }
}
