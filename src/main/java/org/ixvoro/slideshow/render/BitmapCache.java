/*
 * Keeps rendered bitmaps in one process-wide LruCache, reached through getInstance and keyed by
 * CacheKey: the render size, the file path and, for a grid cell, its column and row. The limit is
 * counted in bytes, because sizeOf reports each bitmap's byte count. A put that goes past the
 * limit drops the least recently used entries, and clear drops them all.
 */
package org.ixvoro.slideshow.render;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The pictures that the template layers have rendered, by size, path and grid cell, kept up to
 * an eighth of the app's memory (the least recently used go first).
 */
public class BitmapCache {
    private static BitmapCache instance;
    /**
     * A maxMemory of 268,435,456 bytes gives a limit of 33,554,432 bytes. That is room for four
     * 1080 by 1920 ARGB_8888 bitmaps of 8,294,400 bytes each.
     */
    private final LruCache<CacheKey, Bitmap> cache = new LruCache<CacheKey, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(CacheKey key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * synchronized, so two threads that call at first use still get the same instance.
     */
    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap get(CacheKey key) {
        return cache.get(key);
    }

    public void put(CacheKey key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }

    /**
     * The setters change fields that equals and hashCode use, so the indices must be set before a
     * key is put or looked up. A key changed after it is stored leaves its entry under the old
     * hash.
     */
    public static class CacheKey {
        private final float w;
        private final float h;
        private final String path;
        /**
         * Column and row stay -1 unless set, so a key for a whole picture never equals the key for
         * cell 0,0 of the same size and path.
         */
        private int colIndex = -1;
        private int rowIndex = -1;

        public CacheKey(float w, float h, String path) {
            this.w = w;
            this.h = h;
            this.path = path;
        }

        public void setColIndex(int colIndex) {
            this.colIndex = colIndex;
        }

        public void setRowIndex(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CacheKey)) {
                return false;
            }
            CacheKey k = (CacheKey) o;
            // Sizes are compared exactly as floats, so 100f and 100.0001f are different keys. A
            // null path equals only another null path.
            return w == k.w && h == k.h && colIndex == k.colIndex && rowIndex == k.rowIndex
                    && (path == null ? k.path == null : path.equals(k.path));
        }

        @Override
        public int hashCode() {
            // Built from the same fields as equals, so equal keys give equal hashes.
            return ((Float.floatToIntBits(w) * 31 + Float.floatToIntBits(h)) * 31 + (path == null ? 0 : path.hashCode())) * 31
                    + colIndex * 17 + rowIndex;
        }
    }
}
