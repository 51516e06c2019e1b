/*
 * Builds the one list of sticker groups that the pickers and the store read. It is filled by
 * reload: the asset groups first, in folder-name order, then the config's groups in their config
 * order. A config group whose folder exists is read from disk like an asset group; the others stay
 * online. The new list replaces the old one in one step, so readers never see a list half built.
 */
package org.ixvoro.slideshow.sticker;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.util.PreferenceUtil;

/**
 * The sticker groups the pickers and the store show: each folder of assets/sticker is a group, its
 * icon.png the group's icon and its other images the stickers, in name order; then the online
 * groups of the store's config (kept in preferences config/stickerconfig), each one downloaded
 * into its folder under StickerStorage read the same way.
 */
public class StickerData {
    private static StickerData instance;
    private final Context context;
    /**
     * Replaced whole by reload and never changed in place afterwards.
     */
    private List<GroupRes> groups = new ArrayList<GroupRes>();

    private StickerData(Context context) {
        // The application context is kept, so the singleton holds no Activity alive.
        this.context = context.getApplicationContext();
        reload();
    }

    public static synchronized StickerData get(Context context) {
        if (instance == null) {
            instance = new StickerData(context);
        }
        return instance;
    }

    public synchronized void reload() {
        List<GroupRes> list = new ArrayList<GroupRes>();
        try {
            // Some asset readers list the files under the folders too, as "folder/file".
            Set<String> folders = new TreeSet<String>();
            for (String entry : context.getAssets().list("sticker")) {
                // The TreeSet both removes repeated folder names and sorts the groups by name.
                folders.add(entry.split("/")[0]);
            }
            for (String folder : folders) {
                GroupRes group = new GroupRes();
                group.group_name = folder;
                // Asset groups count as on the device (status 2), so the store hands them back
                // without offering a download.
                group.online_status = 2;
                addStickers(group, "sticker/" + folder, context.getAssets().list("sticker/" + folder), WBRes.LocationType.ASSERT);
                list.add(group);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null until the store's config has been fetched and kept, in which case only the asset
        // groups are listed.
        String config = PreferenceUtil.get(context, "config", "stickerconfig");
        try {
            // A malformed config throws a RuntimeException, which is caught below. The asset
            // groups already in the list are still kept.
            for (GroupRes group : config == null ? new ArrayList<GroupRes>() : JSON.parseArray(config, GroupRes.class)) {
                File folder = new File(StickerStorage.getDataStickersDir(context), group.group_name);
                group.groupType = GroupRes.GroupType.ONLINE;
                // Only a folder named exactly as the group counts. A download in progress lives in
                // a folder with a ".part" suffix and is not found until it is renamed.
                if (folder.isDirectory()) {
                    group.groupType = GroupRes.GroupType.SDCARD;
                    group.online_status = 2;
                    addStickers(group, folder.getPath(), folder.list(), WBRes.LocationType.CACHE);
                }
                list.add(group);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Assigned last, so a reload that fails partway still publishes what it gathered.
        groups = list;
    }

    private void addStickers(GroupRes group, String folder, String[] files, WBRes.LocationType type) {
        group.iconFileName = folder + "/icon.png";
        // Sorted so that the stickers keep the same order and indexes however the platform lists
        // the folder.
        Arrays.sort(files);
        for (String file : files) {
            // The icon is set as the group's picture and left out of its stickers.
            if (!file.equals("icon.png")) {
                StickerResource sticker = new StickerResource();
                sticker.setContext(context);
                sticker.setName(group.group_name + "_" + file);
                // Each index is the count of stickers added before it. For example, with files
                // a.png, icon.png and b.png, a.png gets 0 and b.png gets 1.
                sticker.setIndex(group.list_res.size());
                sticker.setIconType(type);
                sticker.setIconFileName(folder + "/" + file);
                sticker.setImageType(type);
                sticker.setImageFileName(folder + "/" + file);
                group.list_res.add(sticker);
            }
        }
    }

    /** Never null. */
    public synchronized List<GroupRes> getGroups() {
        return groups;
    }
}
