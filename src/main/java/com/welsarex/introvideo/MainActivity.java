/*
 * Launcher activity that, on creation, calls ActionMain's start-up, more-apps dialog and editor
 * banner hooks, plus AdsUtil.showDialogHavebilling, then creates one ActionMain instance. Because
 * onBackPressed never calls super, back presses go only to the second more-apps dialog hook and
 * skip the default back behavior.
 */
package com.welsarex.introvideo;

import android.os.Bundle;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    ActionMain actionMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //init start app
        ActionMain.startApp(this);

        //init dialog
        ActionMain.showDialogMore(this);
        AdsUtil.showDialogHavebilling(this);

        //init banner
        ActionMain.createBannerEditor(MainActivity.this);

        //init content
        test();
    }

    //init content here
    private void test() {
        // The null check keeps a single ActionMain per activity instance even if test runs again.
        if (actionMain == null) {
            actionMain = new ActionMain(this);
        }
    }

    @Override
    public void onBackPressed() {
        ActionMain.showDialogMore2(this);
    }
}
