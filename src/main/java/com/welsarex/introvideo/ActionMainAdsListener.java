/*
 * Receives ads-service callbacks for one activity and forwards those it acts on to ActionMain.
 * Loaded data triggers the home banner and native ad, and an update model goes to the version
 * check. Those calls use the activity held in the field, not the activity argument that
 * changeScreen receives.
 */
package com.welsarex.introvideo;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

final class ActionMainAdsListener implements AdsUtil.OnAdsUtilListener {
    final Activity activity;

    ActionMainAdsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMainScreenParam() {
        Log.e("ABC", "loadMainScreenParam: ");
    }

    @Override
    public void changeScreen(Activity activity, String activity_name, boolean isShowAds) {
        Log.e("ABC", "changeScreen: ");

    }

    @Override
    public void onDataLoaded() {
        Log.e("ABC", "onDataLoaded: ");
        ActionMain.createBannerHome(activity);
        ActionMain.createNativeHome(activity);
    }

    @Override
    public void onMoreAppLoaded(ArrayList<AdsUtil.MoreAppModel> arrayList) {
        String xtoken="abc";
        Log.e("ABC", "xtoken: "+xtoken);
    }

    @Override
    public void showUpdateScreen(AdsUtil.UpdatedModel updatedModel) {
        // A null model is handled downstream: checkVersionUpdate stores it and then shows no
        // dialog.
        ActionMain.checkVersionUpdate(activity, updatedModel);
    }

    @Override
    public void onSendBill() {

    }

    @Override
    public void onRateAppLoaded(AdsUtil.RateModel rateModel) {

    }

    @Override
    public void onRemoveAdsLoaded(ArrayList<AdsUtil.RemoveAdsModel> arrayRemoveAds) {

    }
}
