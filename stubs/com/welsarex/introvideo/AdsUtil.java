package com.welsarex.introvideo;

import android.app.Activity;

/**
 * Stand-in for the ads, billing and update service that the intro video screens call. No such
 * service runs here: it offers no purchase and sends no update, more-apps, rate or remove-ads
 * data, so its listener is never called.
 */
public class AdsUtil {
    /** The in-app billing offer; with no billing service nothing is paid and nothing shows. */
    public static void showDialogHavebilling(Activity activity) {
    }

    public interface OnAdsUtilListener {
        void loadMainScreenParam();

        void changeScreen(Activity activity, String activityName, boolean isShowAds);

        void onDataLoaded();

        void onMoreAppLoaded(java.util.ArrayList<MoreAppModel> moreApps);

        void showUpdateScreen(UpdatedModel updatedModel);

        void onSendBill();

        void onRateAppLoaded(RateModel rateModel);

        void onRemoveAdsLoaded(java.util.ArrayList<RemoveAdsModel> removeAds);
    }

    /** A newer version that the service announces: its code, status, texts, force flag and store address. */
    public static class UpdatedModel {
        private int versionCode;
        private int status;
        private String title;
        private String des;
        private boolean force;
        private String url;

        public int getVersionCode() {
            return versionCode;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public boolean isForce() {
            return force;
        }

        public String getUrl() {
            return url;
        }
    }

    /** An app that the service promotes. */
    public static class MoreAppModel {
    }

    /** The service's rate-the-app settings. */
    public static class RateModel {
    }

    /** A remove-ads offer of the service. */
    public static class RemoveAdsModel {
    }
}
