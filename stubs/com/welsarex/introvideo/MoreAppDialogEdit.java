package com.welsarex.introvideo;

/**
 * Stand-in for the ads service's more-apps dialog, shown when the user leaves; only its listener
 * is named here.
 */
public class MoreAppDialogEdit {
    public interface moreAppListener {
        void onFinishApp();
    }
}
