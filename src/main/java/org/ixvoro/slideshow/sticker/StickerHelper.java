package org.ixvoro.slideshow.sticker;

import android.content.Context;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;

/** The store's lock on its VIP groups. */
public class StickerHelper {

    /**
     * A VIP group stays locked until it is bought with coins, which nothing in this app sells; a
     * group already on the device is usable.
     */
    public static boolean isUnlocked(Context context, GroupRes group) {
        // The group's online_status alone decides whether a VIP group is on the device; the
        // context is not read.
        return !group.isVip() || group.getOnline_status() == 2;
    }
}
