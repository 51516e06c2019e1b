/*
 * Decodes album art through the media store's album art content uri, and makes a flat-colored
 * square for tracks that have none.
 */
package org.norratec.ringtone.util;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import java.io.InputStream;

/**
 * Album art of the tracks in the media store.
 */
public class AlbumArtUtils {

    /**
     * The media store volumes whose tracks are listed.
     */
    public static final String[] volumeNames = {"internal", "external"};

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /**
     * The art of the track's album, or null when it has none. small decodes at a quarter of the
     * size; maxSize, when above 0, bounds the longer side further by halving.
     */
    public static Bitmap loadAlbumArt(Context context, long songId, int albumId, boolean small, int maxSize) {
        // A negative album id returns null without a query.
        if (albumId < 0) {
            return null;
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(ContentUris.withAppendedId(ALBUM_ART_URI, albumId));
            if (in == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An inSampleSize of 4 cuts each side to a quarter while decoding, so a 1000 px cover
            // decodes to about 250 px.
            options.inSampleSize = small ? 4 : 1;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Each pass halves both sides until the longer one is at most maxSize: 1200 px with
            // maxSize 250 goes to 600, then 300, then 150.
            while (bitmap != null && maxSize > 0 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSize) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A plain square for tracks without art.
     */
    public static Bitmap loadDefaultAlbumArt(Context context, boolean small) {
        // 48 or 192 dp converted to px; at density 2 the small square is 96 px.
        int size = (int) ((small ? 48 : 192) * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 193, 7));
        return bitmap;
    }
}
