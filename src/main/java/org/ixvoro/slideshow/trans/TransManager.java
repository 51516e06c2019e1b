/*
 * Process-wide registry of the seven built-in transitions, created lazily on the first getInstance
 * call and shared afterwards.
 */
package org.ixvoro.slideshow.trans;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The transitions the slideshow offers. Entry 0, the cross-fade, is the plain fallback; the
 * others are the six band and slide patterns. Ids are the theme files' transIds.
 */
public class TransManager {
    private static TransManager instance;
    private final List<TransRes> resList = new ArrayList<TransRes>();

    private TransManager() {
        String[] names = {"Fade", "Blinds", "Columns", "Steps", "Steps2", "Slide", "Slide2"};
        for (int i = 0; i < names.length; i++) {
            // Id and draw type both equal the index, so entry 3, Steps, has id 3 and type 3.
            resList.add(new TransRes(i, names[i], i));
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context is not
     * used.
     */
    public static synchronized TransManager getInstance(Context context) {
        if (instance == null) {
            instance = new TransManager();
        }
        return instance;
    }

    public int getCount() {
        return resList.size();
    }

    public List<TransRes> getResList() {
        return resList;
    }

    public TransRes getRes(int index) {
        return index >= 0 && index < resList.size() ? resList.get(index) : null;
    }

    /** The transition with this id, or null. */
    public TransRes findRes(int id) {
        // Linear search by id; because ids match indexes here, findRes(2) and getRes(2) return the
        // same entry.
        for (TransRes res : resList) {
            if (res.getId() == id) {
                return res;
            }
        }
        return null;
    }
}
