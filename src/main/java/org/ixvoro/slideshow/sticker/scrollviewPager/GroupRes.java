/*
 * Plain data for one sticker group, with public fields and getters only, so callers fill it by
 * assigning the fields directly.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.resource.WBRes;

/**
 * A sticker group: its stickers (StickerResource), where they are (the app's assets, a folder on
 * the device, or online) and, for an online group, what the store shows of it.
 */
public class GroupRes {

    public enum GroupType { ASSERT, SDCARD, ONLINE }

    public String group_name;
    public String uniqid;
    /**
     * Defaults to ASSERT until assigned.
     */
    public GroupType groupType = GroupType.ASSERT;
    /** An asset or file path; for an online group the icon's URL. */
    public String iconFileName;
    /**
     * thumbs, banner, imageUrl and is_lib_banner are carried as given; nothing here reads or
     * checks them.
     */
    public String thumbs;
    public String banner;
    public String imageUrl;
    public int is_lib_banner;
    /** 0 not downloaded, 2 downloaded. */
    public int online_status;
    public boolean vip;
    public int vipValue;
    /**
     * Starts as an empty list rather than null, and getList_res returns this same list, so changes
     * made through the getter change the group.
     */
    public List<WBRes> list_res = new ArrayList<WBRes>();

    public String getGroup_name() {
        return group_name;
    }

    public String getUniqid() {
        return uniqid;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public String getThumbs() {
        return thumbs;
    }

    public String getBanner() {
        return banner;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIs_lib_banner() {
        return is_lib_banner;
    }

    public int getOnline_status() {
        return online_status;
    }

    public boolean isVip() {
        return vip;
    }

    public int getVipValue() {
        return vipValue;
    }

    public List<WBRes> getList_res() {
        return list_res;
    }
}
