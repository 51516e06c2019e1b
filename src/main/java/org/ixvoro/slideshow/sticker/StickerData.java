package org.ixvoro.slideshow.sticker;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.sys.resource.WBRes;

/**
 * The sticker groups the pickers show: each folder of assets/sticker is a group, its icon.png
 * the group's icon and its other images the stickers, in name order.
 */
public class StickerData {
    private static StickerData instance;
    private final Context context;
    private List<GroupRes> groups = new ArrayList<GroupRes>();

    private StickerData(Context context) {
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
                folders.add(entry.split("/")[0]);
            }
            for (String folder : folders) {
                GroupRes group = new GroupRes();
                group.group_name = folder;
                group.iconFileName = "sticker/" + folder + "/icon.png";
                String[] files = context.getAssets().list("sticker/" + folder);
                Arrays.sort(files);
                for (String file : files) {
                    if (!file.equals("icon.png")) {
                        StickerResource sticker = new StickerResource();
                        sticker.setContext(context);
                        sticker.setName(folder + "_" + file);
                        sticker.setIndex(group.list_res.size());
                        sticker.setIconType(WBRes.LocationType.ASSERT);
                        sticker.setIconFileName("sticker/" + folder + "/" + file);
                        sticker.setImageType(WBRes.LocationType.ASSERT);
                        sticker.setImageFileName("sticker/" + folder + "/" + file);
                        group.list_res.add(sticker);
                    }
                }
                list.add(group);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        groups = list;
    }

    /** Never null. */
    public synchronized List<GroupRes> getGroups() {
        return groups;
    }
}
