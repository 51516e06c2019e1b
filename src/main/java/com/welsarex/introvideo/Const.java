/*
 * Keys passed to loadAndShowAds, one per user action that may show an interstitial: ad click, song
 * pick, video save and video creation.
 */
package com.welsarex.introvideo;

public class Const {

    //param interstitial
    public static final String PARAM_CLICK_ADS = "click_ads";
    public static final String PARAM_PICK_SONG = "pick_song";
    public static final String PARAM_SAVE_VIDEO = "save_video";
    public static final String PARAM_CREATE_VIDEO = "create_video";
}
