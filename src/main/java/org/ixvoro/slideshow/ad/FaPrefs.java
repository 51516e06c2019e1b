/*
 * Static accessors for string settings kept in the "fa_sp" preference store through
 * PreferenceUtil, under the keys appkey, back_id, banner, share_native_id and download_native.
 * Each setter returns early for a null context or a null or empty value, so none of them can clear
 * a stored value. The getters pass the context straight to PreferenceUtil without their own null
 * check. isConfigured combines two getters to tell whether both the app key and the back id are
 * present.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.text.TextUtils;

import org.ixvoro.sys.util.PreferenceUtil;

public class FaPrefs {
    public static void setAppKey(Context context, String appKey) {
        if(context == null || TextUtils.isEmpty(appKey)) return;
        PreferenceUtil.setString(context, "fa_sp", "appkey", appKey);
    }

    public static String getAppKey(Context context) {
        return PreferenceUtil.getString(context, "fa_sp", "appkey");
    }

    public static String getBackId(Context context) {
        return PreferenceUtil.getString(context, "fa_sp", "back_id");
    }

    public static String getBanner(Context context) {
        return PreferenceUtil.getString(context, "fa_sp", "banner");
    }

    public static void setShareNativeId(Context context, String value){
        if(context == null || TextUtils.isEmpty(value)) return;
        PreferenceUtil.setString(context, "fa_sp", "share_native_id", value);
    }


    public static String getShareNativeId(Context context){
        return PreferenceUtil.getString(context, "fa_sp", "share_native_id");
    }

    public static void setBackId(Context context, String value) {
        if(context == null || TextUtils.isEmpty(value)) return;
        PreferenceUtil.setString(context, "fa_sp", "back_id", value);
    }

    public static void setBanner(Context context, String value) {
        if(context == null || TextUtils.isEmpty(value)) return;
        PreferenceUtil.setString(context, "fa_sp", "banner", value);
    }

    public static void setDownloadNative(Context context, String downloadNative) {
        if(context == null || TextUtils.isEmpty(downloadNative)) return;
        PreferenceUtil.setString(context, "fa_sp", "download_native", downloadNative);
    }

    public static boolean isConfigured(Context context){
        // True only when both values are non-empty; whether PreferenceUtil returns null or "" for
        // a missing key, TextUtils.isEmpty treats it as unset. For example, an appkey with no
        // back_id gives false.
        return !TextUtils.isEmpty(getAppKey(context)) && !TextUtils.isEmpty(getBackId(context)) ;
    }

    public static String getDownloadNative(Context context){
       return PreferenceUtil.getString(context, "fa_sp", "download_native");
    }

}
