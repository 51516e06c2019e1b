/*
 * Starts a SENDTO intent with the stored address parsed as a URI; setAddress must be called before
 * send.
 */
package com.calnovio.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens the user's mail app with a message to an address ("mailto:..."). */
public class EmailIntentHelper {
    private final Activity activity;
    /**
     * Parsed exactly as given, so it must be a full mailto: URI string.
     */
    private String address;

    public EmailIntentHelper(Activity activity) {
        this.activity = activity;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void send() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(address)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
