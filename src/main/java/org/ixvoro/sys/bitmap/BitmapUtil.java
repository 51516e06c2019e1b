/*
 * Static wrappers over BitmapFactory: several entry points lead to decodeAsset or load, so asset
 * and file reads behave the same whichever name a caller uses. Only loadBitmaps works off the
 * caller's thread; it decodes on a new thread and reports through a main-looper handler. scale
 * keeps the aspect ratio and never gives a zero-sized side, and save picks the format from the
 * file extension.
 */
package org.ixvoro.sys.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.utils.BitmapCropper;

/**
 * Decodes bitmaps from resources, assets, files and URLs, scales them and saves them to files. A
 * source that cannot be read decodes to null. The callers name the same decodes in several forms.
 */
public class BitmapUtil {
    /** Nothing needs preparing: every decode here is handed its Resources, Context or path. */
    public static void init(Context context) {
    }

    public static Bitmap decodeResource(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }

    public static Bitmap decodeAsset(Resources res, String name) {
        // try-with-resources closes the asset stream; a failure to open gives null, and so does a
        // stream that decodeStream cannot read as an image.
        try (InputStream in = res.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getImageFromAssets(Resources res, String name) {
        return decodeAsset(res, name);
    }

    public static Bitmap loadAssetBitmap(Resources res, String name) {
        return decodeAsset(res, name);
    }

    public static Bitmap loadFromAsset(Context context, String name) {
        return decodeAsset(context.getResources(), name);
    }

    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadFromFile(Context context, String path) {
        return load(path);
    }

    /** Location 2 names an asset; any other (3, a cached file) names a file path. */
    public static Bitmap loadBitmap(Resources res, String path, int location) {
        // Location 2 with a path such as a/b.png reads that asset; 3 or any other value reads the
        // path as a file.
        return location == 2 ? decodeAsset(res, path) : load(path);
    }

    /** A file that is already on the device is decoded from it; otherwise the URL is read. */
    public static Bitmap decodeOnline(Context context, String url) {
        // A string that is an existing local path never touches the network; anything else is
        // parsed as a URL, and a malformed one lands in the catch as an IOException and gives
        // null.
        if (new File(url).exists()) {
            return load(url);
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Decodes the pictures of the uris off the main thread, each scaled to fit within maxSize, and
     * hands them in order to the callback on the main thread; a picture that can't be read fails
     * the whole load.
     */
    public static void loadBitmaps(final Context context, final List<Uri> uris, final int maxSize,
                                   final BitmapCropper.CropCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // onCropStart runs on the caller's thread before the worker starts.
        callback.onCropStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bitmaps = new ArrayList<>();
                for (Uri uri : uris) {
                    Bitmap bitmap = null;
                    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                        // openInputStream can return null, which counts as an unreadable picture.
                        bitmap = in == null ? null : BitmapFactory.decodeStream(in);
                    } catch (IOException | RuntimeException e) {
                        bitmap = null;
                    }
                    if (bitmap == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCropFailed();
                            }
                        });
                        // The first unreadable uri ends the loop; pictures already decoded are not
                        // handed over and onBitmapsCropped is never called.
                        return;
                    }
                    // Only pictures whose longer side passes maxSize are scaled: with 1080, a
                    // 4000x3000 picture becomes 1080x810 and an 800x600 one stays as it is.
                    bitmaps.add(Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSize
                            ? scale(bitmap, maxSize, maxSize) : bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is complete before this post, so the callback gets every
                        // picture in uri order.
                        callback.onBitmapsCropped(bitmaps);
                    }
                });
            }
        }).start();
    }

    /** The bitmap scaled to fit within width x height, keeping its aspect ratio. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // The smaller ratio makes the picture fit both bounds; it also enlarges a picture smaller
        // than the box, so 500x250 into 1000x1000 gives 1000x500.
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Each side is kept at least 1, since createScaledBitmap rejects a zero size.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }

    /** Writes PNG for a .png path and JPEG otherwise; false when the file cannot be written. */
    public static boolean save(String path, Bitmap bitmap) {
        // Only the lower-cased extension decides: .PNG counts as PNG, while .webp is written as
        // JPEG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 100 matters only for JPEG, since PNG is lossless; compress's own result is
            // returned.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            // A path that cannot be opened or written gives false.
            return false;
        }
    }
}
