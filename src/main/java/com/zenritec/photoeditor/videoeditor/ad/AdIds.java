/*
 * Holds ad placement identifiers and ad unit paths as public static, non-final strings, so any
 * code in the app can read or reassign them at runtime.
 */
package com.zenritec.photoeditor.videoeditor.ad;

import com.zenritec.photoeditor.useless.IConfig;

public class AdIds implements IConfig {

    public static String facebookPlacementId1 = "YOUR_FACEBOOK_PLACEMENT_ID_1";
    public static String facebookPlacementId2 = "YOUR_FACEBOOK_PLACEMENT_ID_2";

    public static String placeholderId = "";

    public static String NATIVE_AD_ID = "YOUR_NATIVE_AD_ID";

    public static String adUnitPathYs01 = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_1";
    public static String adUnitPathYs02 = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_2";

}
