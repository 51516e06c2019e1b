/*
 * Fixed package names for share targets; InstagramUtil checks INSTAGRAM against the installed
 * apps.
 */
package org.ixvoro.sys.share;

/**
 * Package names of the apps that a saved file can be shared to.
 */
public class ShareConstants {

    public static final String WHATSAPP = "com.whatsapp";

    public static final String EMAIL = "com.google.android.gm";

    public static final String FACEBOOK = "com.facebook.katana";

    public static final String INSTAGRAM = "com.instagram.android";

    public static final String INSTAGRAM_ALT = "com.instagram.lite";
}
