package com.zenritec.photoeditor.videoeditor.config;

/** Names shared by the app's parts. */
public class AppConstants {
    /** The preference file that holds the online config, as AdConfig reads it. */
    public static final String CONFIG_KEY = "config_info";
}
