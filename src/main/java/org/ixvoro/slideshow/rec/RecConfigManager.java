/*
 * Keeps the recommendation config, a JSON string stored in preferences, and picks entries from its
 * three lists. saveConfig writes the string. getInstance returns a shared instance, which parses
 * the stored string only while no config object is loaded yet, so a later save is not seen once
 * parsing has succeeded. Each pick method rolls the first entry's rate as a percentage chance for
 * the whole list. It then selects one entry by cumulative item_rate ranges over 1 to 100.
 */
package org.ixvoro.slideshow.rec;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Random;

import org.ixvoro.sys.util.PreferenceUtil;

/**
 * 推荐配置管理器
 */
public class RecConfigManager {

    private static RecConfigManager instance;

    private RecObject recObject;

    public static RecConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecConfigManager();
        }
        // Called on every getInstance. If the earlier parse left recObject null, for example
        // because nothing was saved yet, the parse is tried again here.
        instance.loadConfig(context);
        return instance;
    }

    /**
     * 读取保存的配置
     */
    public static String readConfig(Context context) {
        return PreferenceUtil.get(context, "rec_apps", "rec_control");
    }
    /**
     * loading 配置
     */
    public void loadConfig(Context context) {
        if (recObject == null) {
            String config = readConfig(context);
            recObject = JSON.parseObject(config, RecObject.class);
        }
    }
    /**
     * 随机选择一个 加载好配置对象
     */
    public RecBean pickShareButton() {
        if (recObject == null) {
            return null;
        }

        List<RecBean> data = recObject.getShare_button();

        if (data == null || data.size() == 0) {
            return null;
        }
        // 首先用第一项的 rate 判断整组是否命中
        if (!rollRate(data.get(0))) {
            return null;
        }
        int total = 0;
        // 比如 60 30 10 取值 0-100
        // 随机  1 to 100
        int rand = new Random().nextInt(100) + 1;
        for (RecBean r : data) {
            // 按 item_rate 累加区间取一个
            if (rand <= total + r.getItem_rate()) {
                return r;
            }
            total += r.getItem_rate();
        }

        // Reached when the item rates add up to less than rand, for example a sum of 80 with rand
        // 95.
        return null;
    }

    /**
     * 随机选择一个 加载好配置对象
     */
    public RecBean pickShareNative() {
        if (recObject == null) {
            return null;
        }
        List<RecBean> data = recObject.getShare_native();

        if (data == null || data.size() == 0) {
            return null;
        }
        // 首先用第一项的 rate 判断整组是否命中
        if (!rollRate(data.get(0))) {
            return null;
        }
        int total = 0;
        // 比如 60 30 10 取值 0-100
        // 随机  1 to 100
        int rand = new Random().nextInt(100) + 1;
        for (RecBean r : data) {
            // 按 item_rate 累加区间取一个
            if (rand <= total + r.getItem_rate()) {
                return r;
            }
            total += r.getItem_rate();
        }

        return null;
    }

    /**
     * 写一份到本地
     */
    public static void saveConfig(Context context, String configString) {
        // A null context or empty string leaves the stored config unchanged.
        if (context == null || TextUtils.isEmpty(configString)) {
            return;
        }
        PreferenceUtil.put(context, "rec_apps", "rec_control", configString);
    }

    /**
     * 随机选择一个 gallery banner
     */
    public RecBean pickGalleryBanner() {
        if (recObject == null) {
            return null;
        }
        List<RecBean> data = recObject.getGallery_banner();

        if (data == null || data.size() == 0) {
            return null;
        }
        // 首先用第一项的 rate 判断整组是否命中
        if (!rollRate(data.get(0))) {
            return null;
        }
        int total = 0;
        // 随机  1 to 100
        int rand = new Random().nextInt(100) + 1;
        for (RecBean r : data) {
            // 按 item_rate 累加区间取一个
            if (rand <= total + r.getItem_rate()) {
                return r;
            }
            total += r.getItem_rate();
        }

        return null;
    }

    /**
     * 按 rate（百分比）随机判断是否命中
     */
    public boolean rollRate(RecBean bean) {
        int rate = bean.getRate();
        // The roll is uniform over 1..100, so a rate of 0 or less never hits and a rate of 100 or
        // more always hits.
        return new Random().nextInt(100) + 1 <= rate;
    }
}
