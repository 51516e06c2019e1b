package org.ixvoro.mediautils.activity;

/**
 * Settings shared by the audio tools: the app name that names their output folder and files (set
 * by each screen's onCreate), and whether their screens keep room for an ad banner.
 */
public class ActivityConfig {
    public static String appName;
    public static boolean adsEnabled = false;
}
