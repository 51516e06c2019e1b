/*
 * The ordered clip list of the editor and a lazily filled thumbnail cache that is keyed by each
 * clip's cache key. Index-based methods check their bounds, returning null or doing nothing when
 * an index is out of range, and insert clamps its index instead. getResList returns the list field
 * itself, so PlayControl reads and removes clips through it directly and must call rebuild
 * afterwards. reset empties the list and, under the cache's lock, the cached bitmaps.
 */
package com.calnovio.videoeditor.control;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.calnovio.videoeditor.resouce.InputRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The clips of the video editor, in playing order, with a cache of their thumbnails.
 */
public class InputOperator {
    static final int THUMB_SIZE = 160;

    private final List<InputRes> resList = new ArrayList<InputRes>();
    private boolean autoPlay = true;
    public final ThumbCache thumbCache = new ThumbCache();

    /** Thumbnails by InputRes.getCacheKey(), made from the clip on first use. */
    public class ThumbCache {
        private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

        /**
         * Synchronized so that two callers cannot build the same thumbnail at once. A missing or
         * recycled entry is remade from the first clip whose cache key matches, and it is stored
         * only when making it gave a bitmap.
         */
        public synchronized Bitmap getBitmap(String key) {
            Bitmap bitmap = bitmaps.get(key);
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
            for (InputRes res : resList) {
                if (key.equals(res.getCacheKey())) {
                    bitmap = makeThumb(res);
                    if (bitmap != null) {
                        bitmaps.put(key, bitmap);
                    }
                    break;
                }
            }
            return bitmap;
        }

        private Bitmap makeThumb(InputRes res) {
            // Clips that are not videos make their own thumbnail. For a video, startTime is in ms
            // and getFrameAtTime takes microseconds, so 1500 ms becomes 1,500,000.
            // extractThumbnail scales and center-crops the frame to 160 by 160. Any runtime error
            // gives null, and the retriever is released in every case.
            if (res.resType != InputRes.TYPE_VIDEO) {
                return res.loadThumb();
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(res.path);
                Bitmap frame = retriever.getFrameAtTime(res.startTime * 1000L);
                return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, THUMB_SIZE, THUMB_SIZE);
            } catch (RuntimeException e) {
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public int getResCount() {
        return resList.size();
    }

    public int getCount() {
        return getResCount();
    }

    public InputRes getRes(int index) {
        return index >= 0 && index < resList.size() ? resList.get(index) : null;
    }

    /**
     * This is the live list, not a copy: changes made through it reach the player only after
     * PlayControl.rebuild.
     */
    public List<InputRes> getResList() {
        return resList;
    }

    public List<InputRes> getAllRes() {
        return getResList();
    }

    public int indexOf(InputRes res) {
        return resList.indexOf(res);
    }

    public void append(InputRes res) {
        resList.add(res);
    }

    public void insert(InputRes res, int index) {
        // The index is clamped into 0..size: in a list of 4, -3 inserts at the front and 99
        // appends.
        resList.add(Math.max(0, Math.min(index, resList.size())), res);
    }

    public void swap(int from, int to) {
        // The call does nothing unless both indexes are inside the list.
        if (from >= 0 && to >= 0 && from < resList.size() && to < resList.size()) {
            Collections.swap(resList, from, to);
        }
    }

    /** Takes the clip at index out of the list and returns it. */
    public InputRes removeWithRemove(int index) {
        return index >= 0 && index < resList.size() ? resList.remove(index) : null;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void reset() {
        resList.clear();
        // Locks the same object that getBitmap's synchronized method holds, so clearing never
        // overlaps the building of a thumbnail.
        synchronized (thumbCache) {
            thumbCache.bitmaps.clear();
        }
    }
}
