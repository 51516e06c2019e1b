/*
 * Static entry points that MainActivity and the ads listener call for start-up, banners, native
 * ads and interstitials, with checkVersionUpdate holding the working logic. It first stores the
 * received update model in NewUpdateDialog's static field. It then compares the model's version
 * code with the installed versionCode. It opens NewUpdateDialog only when the remote code is
 * higher and the status equals 1. Because the model is stored before any check, a later dialog
 * still reads the latest model even when this call shows nothing.
 */
package com.welsarex.introvideo;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

public class ActionMain {

    public ActionMain(Activity activity) {

    }

    //start app
    public static void startApp(Activity activity) {
    }

    //check update app
    public static void checkVersionUpdate(Activity activity, AdsUtil.UpdatedModel updatedModel) {

        //set updateModel to dialog
        NewUpdateDialog.setmUpdatedModel(updatedModel);

        // Stays null if the package lookup throws, so version falls back to 0 below; then any
        // positive remote version code counts as newer.
        PackageInfo pInfo = null;
        try {
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = 0;

        if (pInfo != null) {
            version = pInfo.versionCode;
        }

        if (updatedModel != null) {
            // Example: installed versionCode 5 with remote 6 passes, while remote 5 or lower stops
            // here, so equal versions never prompt.
            if (updatedModel.getVersionCode() > version) {
                if (updatedModel.getStatus() == 1) {
                    //show new update dialog here
                    NewUpdateDialog updateVersionDialog;
                    // The dialog reads its title, text and force flag from the static model set at
                    // the top, not from a constructor argument.
                    updateVersionDialog = new NewUpdateDialog(activity);
                    updateVersionDialog.show();
                }
            }
        }
    }

    //check dialog more load - 2 style
    public static void showDialogMore(Activity activity) {

    }

    public static void showDialogMore2(Activity activity) {

    }

    //create banner
    public static void createBannerHome(Activity activity) {

    }
    public static void createBannerVideoEffect(Activity activity) {

    }

    public static void createBannerSingleSelector(Activity activity) {

    }

    public static void createBannerMultiSelector(Activity activity) {

    }

    public static void createBannerVideoEditor(Activity activity) {

    }

    //create native dialog
    public static void createNativeHome(Activity activity) {

    }

    public static void createNativeSetting(Activity activity) {

    }

    public static void createNativeDialogQuality(Activity activity, ViewGroup viewGroup) {

    }

    public static void createNativeShare(Activity activity) {

    }

    public static void createNativeSharePic(Activity activity) {

    }

    //show interstial ads
    public static void loadAndShowAds(Activity activity, String param) {
        //with param is:
        //Const.PARAM_CLICK_ADS
        //Const.PARAM_PICK_SONG
        //Const.PARAM_SAVE_VIDEO
        //Const.PARAM_CREATE_VIDEO
    }

    public static void loadAndShowAdsSave(Activity activity) {

    }

    public static void loadAndShowAdsPick(Activity activity) {

    }

    public static void loadAndShowAdsCreate(Activity activity) {

    }

    public static void loadAndShowAdsClick(Activity activity) {

    }

    //create banner editor
    public static void createBannerEditor(Activity activity) {

    }

}
