/*
 * Static accessors for three string settings, theme, homeslide and videoslide, in the "fapi_sp"
 * preference store through PreferenceUtil. Setters skip a null context and a null or empty value,
 * which leaves the earlier stored value in place. Getters pass the context straight through
 * without checking it, so what they return for a missing key depends on PreferenceUtil.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.text.TextUtils;

import org.ixvoro.sys.util.PreferenceUtil;

public class FapiPrefs {
    public static void setTheme(Context context, String value) {
        if (context == null || TextUtils.isEmpty(value)) return;
        PreferenceUtil.setString(context, "fapi_sp", "theme", value);
    }

    public static void setHomeSlide(Context context, String homeValue) {
        if (context == null || TextUtils.isEmpty(homeValue)) return;
        PreferenceUtil.setString(context, "fapi_sp", "homeslide", homeValue);
    }

    public static void setVideoSlide(Context context, String videoValue) {
        if (context == null || TextUtils.isEmpty(videoValue)) return;
        PreferenceUtil.setString(context, "fapi_sp", "videoslide", videoValue);
    }

    public static String getTheme(Context context) {
        return PreferenceUtil.getString(context, "fapi_sp", "theme");
    }

    public static String getHomeSlide(Context context) {
        return PreferenceUtil.getString(context, "fapi_sp", "homeslide");
    }

    public static String getVideoSlide(Context context) {
        return PreferenceUtil.getString(context, "fapi_sp", "videoslide");
    }
}
