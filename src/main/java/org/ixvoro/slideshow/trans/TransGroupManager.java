/*
 * Filters the shared TransManager list down to the entries whose group name matches, keeping their
 * order.
 */
package org.ixvoro.slideshow.trans;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The transitions of TransManager that belong to one group.
 */
public class TransGroupManager {
    private final List<TransRes> resList = new ArrayList<TransRes>();

    public TransGroupManager(Context context, String groupName) {
        for (TransRes res : TransManager.getInstance(context).getResList()) {
            // A null groupName matches nothing and gives an empty list; the list is built once
            // here and is not refreshed.
            if (groupName != null && groupName.equals(res.getGroupName())) {
                resList.add(res);
            }
        }
    }

    public List<TransRes> getResList() {
        return resList;
    }
}
