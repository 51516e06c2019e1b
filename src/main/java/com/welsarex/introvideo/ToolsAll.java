/*
 * Static helpers for an activity: resource ids looked up by name and type, and a chooser for
 * sending a mail.
 */
package com.welsarex.introvideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Resources looked up by name in the activity's package, and the feedback mail.
 */
public class ToolsAll {
    public static int getIdLayout(Activity activity, String name) {
        // getIdentifier returns 0 when the package has no resource of that name and type, so
        // callers must check for 0 before using the id.
        return activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
    }

    public static int findViewId(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Opens a mail app's new message to the address, holding the text; the chooser lets the user
     * pick the app.
     */
    public static void sendFeedBack(Activity activity, String email, String text) {
        // ACTION_SENDTO with a mailto Uri limits the choice to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title gives the chooser its default title.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
