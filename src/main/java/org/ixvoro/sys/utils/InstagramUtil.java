/*
 * Checks only the INSTAGRAM package from ShareConstants, not INSTAGRAM_ALT, through
 * AppInstallChecker.
 */
package org.ixvoro.sys.utils;

import android.content.Context;

import org.ixvoro.sys.app.AppInstallChecker;
import org.ixvoro.sys.share.ShareConstants;

/**
 * Tells whether the Instagram app is installed.
 */
public class InstagramUtil {

    public static boolean isInstalled(Context context) {
        return AppInstallChecker.isInstalled(context, ShareConstants.INSTAGRAM);
    }
}
