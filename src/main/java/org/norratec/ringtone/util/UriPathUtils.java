/*
 * Tries the cheap cases first: a uri with no scheme or the file scheme is its own path, a document
 * uri is decoded by its authority, and any other content uri is looked up in its own table's data
 * column. The reverse lookup searches the audio table by that same column. Every content resolver
 * lookup swallows runtime errors and returns null, so callers get null rather than an exception.
 */
package org.norratec.ringtone.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a content, document or file uri into a file path through the MediaStore, and a file path
 * back into its audio row's uri. A uri that names no file reads as null. Callers use it both
 * statically and through an instance bound to a context.
 */
public class UriPathUtils {
    private final Context context;

    public UriPathUtils(Context context) {
        this.context = context;
    }

    public String getPath(Uri uri) {
        return getPath(context, uri);
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A null scheme treats the whole uri as a bare path.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest, such as primary:Music/a.mp3 or audio:42.
            String[] split = id.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume is resolved: primary:Music/a.mp3 becomes the external
                // storage directory plus /Music/a.mp3, and other volumes give null.
                return split.length > 1 && "primary".equalsIgnoreCase(split[0])
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            }
            // A downloads id starting with raw: already holds the path after that four-character
            // prefix.
            if ("com.android.providers.downloads.documents".equals(authority) && id.startsWith("raw:")) {
                return id.substring(4);
            }
            if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // The type picks the table and the part after the colon is the row id; any type
                // other than image or video is looked up in the audio table.
                Uri table = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                return queryData(context, table, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        }
        // Document uris not handled above fall through to here and are queried as ordinary content
        // uris.
        return "content".equalsIgnoreCase(scheme) ? queryData(context, uri, null, null) : null;
    }

    /** The audio row's uri for a file path, or null when the MediaStore holds no row for it. */
    public static Uri getUriForPath(Context context, String path) {
        Uri table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // try-with-resources closes the cursor, and it also accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
        }
        return null;
    }

    /** The first uri among the intent's extras, for a pick result that carries no data uri. */
    public static Uri getUriFromExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // With several uri extras, the one returned follows the bundle's key order.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof Uri) {
                    return (Uri) value;
                }
            }
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
        }
        return null;
    }
}
