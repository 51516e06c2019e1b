/*
 * Reports locale and device facts: the default locale's country and language are mapped to small
 * integer region and language codes. Package name, model, serial and SDK level come from the
 * Context and Build. Only getPackageName reads the Context passed to the constructor.
 */
package org.norratec.onlinemusiclibrary.music.device;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import org.norratec.onlinemusiclibrary.base.InfoBase;

/**
  * ========================
  * Description : 设备信息提供类
  * ========================
  */

public class DeviceInfo implements InfoBase {
    private Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * 提供Country编码
     */
    public String getCountry2() {
        return Locale.getDefault().getCountry();
    }

    /**
     * 根据CountryCode返回区域编码
     * 0:默认欧洲
     * 1:中国
     * 2:东南亚
     */
    public int getCountryCode() {
        int Europe = 0x00;
        int SouthEastAsia = 0x02;
        int China = 0x01;
        // The country is lowercased so "CN" and "cn" match; for example "TW" gives 2, and an
        // unlisted country such as "FR" falls through to 0.
        String c = getCountry2().toLowerCase();
        if ("cn".equals(c)) {
            return China;// 中国
        } else if ("hk".equals(c) || "mo".equals(c) || "tw".equals(c) || "th".equals(c) || "my".equals(c) ||
                "sg".equals(c) || "id".equals(c) || "ph".equals(c) || "jp".equals(c) || "kp".equals(c) || "in".equals(c)) {
            return SouthEastAsia;
        }
        return Europe;// 默认欧洲
    }

    /**
     * 提供Language编码
     */
    public int getLanguageCode() {
        final int Zh_EN = 0x00;
        final int Zh_CN = 0x01;
        final int Zh_TW = 0x02;
        // Only Chinese with country cn or tw gets a distinct code; zh with HK, or any other
        // language, stays 0.
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry().toLowerCase();
        int code = Zh_EN;
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                code = Zh_CN;
            } else if ("tw".equals(country)) {
                code = Zh_TW;
            }
        }
        return code;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getModel() {
        // Spaces are removed, so a model "AB 12" becomes "AB12".
        return Build.MODEL.replaceAll(" ", "");
    }

    public String getSerial() {
        // Any Throwable while reading the serial yields an empty string instead of propagating.
        try {
            return Build.SERIAL;
        } catch (Throwable e) {
            return "";
        }
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public String getAppName() {
        return "FotoShot";
    }
}
