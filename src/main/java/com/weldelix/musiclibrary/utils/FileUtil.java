/*
 * Copies a bounded number of bytes from a stream into a file, creating missing parent directories
 * and replacing any existing file.
 */
package com.weldelix.musiclibrary.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Writes up to length bytes of the stream to the file, then closes the stream.
     */
    public static void copyToFile(InputStream in, File file, int length) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int left = length;
            int read;
            // Each read asks for at most the bytes still allowed, so no more than length bytes are
            // written. For example, a length of 10000 reads 8192 and then at most 1808, and a
            // length of 0 leaves an empty file.
            while (left > 0 && (read = in.read(buffer, 0, Math.min(buffer.length, left))) != -1) {
                out.write(buffer, 0, read);
                left -= read;
            }
        } finally {
            out.close();
            // The input stream is closed here as well, even when a write fails, so the caller must
            // not reuse it.
            in.close();
        }
    }
}
