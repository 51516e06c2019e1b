/*
 * Builds one ACTION_SEND intent of type text/plain, with the title as subject and the text as
 * body.
 */
package org.ixvoro.sys.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares plain text through the system's share sheet, or straight to one app when a package is
 * given.
 */
public class ShareUtil {

    public static void shareText(Activity activity, String packageName, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // With a package the intent goes straight to that app and no chooser is shown; without
        // one, the chooser uses the title as its heading.
        if (packageName != null) {
            intent.setPackage(packageName);
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, title));
        }
    }
}
