/*
 * Reads advertising and feature switches stored as strings in the config_info preference group and
 * turns them into typed values with fixed defaults. Each getter calls PreferenceUtil.getValue on
 * every call, so results follow the latest stored value. String getters fall back to "0" when
 * nothing is stored, and integer getters fall back to 0 when the value is missing or unparsable.
 * Most boolean checks are false unless the stored value enables them.
 */
package com.zenritec.photoeditor.videoeditor.ad;

import android.content.Context;
import android.text.TextUtils;

import com.zenritec.photoeditor.useless.IConfig;

import java.util.Random;

public class AdConfig implements IConfig {
    static AdConfig instance;
    /**
     * Created lazily on first call and kept in the static field; the object holds no state of its
     * own.
     */
    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /**
     * 下载ad 比率
     */
    public int getDownloadAdRate(Context context) {
        String adRate = org.ixvoro.sys.util.PreferenceUtil.getValue(context, "config_info", "download_ad_rate");
        int adRateInt = 0;
        if (adRate != null && adRate.length() > 0) {
            try {
                // Non-numeric text such as "5%" falls back to 0 through the Throwable catch.
                adRateInt = Integer.valueOf(adRate);
            } catch (Throwable e) {
                adRateInt = 0;
            }
        }
        return adRateInt;
    }
    public String getEffectAdShow(Context context) {
        String effectAdShow = org.ixvoro.sys.util.PreferenceUtil.getValue(context, "config_info", "effect_ad_show");

        if (effectAdShow == null || effectAdShow.length() <= 0) {
            effectAdShow = "0";
        }

        return effectAdShow;
    }

    /**
     * Get the config info of no organic
     */
    public boolean isNoorganicShow(Context context) {
        String noOrganicShow = org.ixvoro.sys.util.PreferenceUtil.getValue(context, "config_info", "noorganic_show");

        // True only when a value is stored, it is not "0", and isBeautyVideo is false; for example
        // "1" with beauty_video set to "0" returns true.
        if (noOrganicShow == null || "0".equals(noOrganicShow)
                || isBeautyVideo(context)) {
            return false;
        }
        return true;
    }

    /**
     * True unless the beauty_video entry holds exactly "0", so a missing value counts as true and
     * turns isNoorganicShow off.
     */
    public boolean isBeautyVideo(Context context) {
        String select = org.ixvoro.sys.util.PreferenceUtil.getValue(context, "beauty_video", "context");
        if (select != null && "0".equals(select)) {
            return false;
        }
        return true;
    }

    public String getPhotoSelectBannerAdStyle(Context context) {
        String photoSelectBannerAdStyle = org.ixvoro.sys.util.PreferenceUtil.getValue(context, "config_info", "photo_select_banner_ad_style");

        if (photoSelectBannerAdStyle == null || photoSelectBannerAdStyle.length() <= 0) {
            photoSelectBannerAdStyle = "0";
        }
        return photoSelectBannerAdStyle;
    }
    public String getRecordBackAdShow(Context context) {
        String recordBackAdShow = org.ixvoro.sys.util.PreferenceUtil.getValue(context, "config_info", "record_back_ad_show");

        if (recordBackAdShow == null || recordBackAdShow.length() <= 0) {
            recordBackAdShow = "0";
        }
        return recordBackAdShow;
    }
    public String getRecordProgressStyle(Context context) {
        String recordProgressStyle = org.ixvoro.sys.util.PreferenceUtil.getValue(context, "config_info", "record_progress_style");
        if (recordProgressStyle == null || recordProgressStyle.length() <= 0) {
            recordProgressStyle = "0";
        }
        return recordProgressStyle;
    }
    public String getThemeAdShow(Context context) {
        String themeAdShow = org.ixvoro.sys.util.PreferenceUtil.getValue(context, "config_info", "theme_ad_show");
        if (themeAdShow == null || themeAdShow.length() <= 0) {
            themeAdShow = "0";
        }
        return themeAdShow;
    }

    public int getWatermarkShow(Context context) {
        String watermarkShowStr = org.ixvoro.sys.util.PreferenceUtil.getValue(context, "config_info", "watermaker_show");

        int watermarkShow = 0;
        if (watermarkShowStr != null && watermarkShowStr.length() > 0) {
            try {
                // Same parse-with-fallback rule as getDownloadAdRate.
                watermarkShow = Integer.valueOf(watermarkShowStr);
            } catch (Throwable e) {
                watermarkShow = 0;
            }
        }
        return watermarkShow;
    }

    public boolean shouldShowNativeAd(Context context){
        String noShowRate = org.ixvoro.sys.util.PreferenceUtil.getValue(context, "config_info", "download_native_ad_rate");
        Random random= new Random();
        // nextInt(100) gives 0 to 99, so a stored rate of 30 returns true for draws 0 to 29, about
        // 30 percent of calls. A rate of 0 or less never returns true, and 100 or more always
        // does. A missing or non-numeric rate throws NumberFormatException and yields false.
        int i = random.nextInt(100);
        try {
            int norate = Integer.valueOf(noShowRate);
            if (i < norate) {
                return true;
            }else{
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }

    }

    public boolean isCoinsUse(Context context) {
        String coinsUse = org.ixvoro.sys.util.PreferenceUtil.getValue(context, "config_info", "coins_use");
        if (TextUtils.isEmpty(coinsUse)) {
            return false;
        }
        // Only the exact string "1" enables coins; any other value returns false.
        if ("1".equals(coinsUse)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void ica() {}

    @Override
    public void icb() {}
}
