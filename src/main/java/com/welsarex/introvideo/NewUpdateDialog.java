/*
 * Update prompt built from the static model that ActionMain.checkVersionUpdate sets before
 * constructing it; onCreate reads that model, so it has to be set before show(). The window is
 * sized to 95% by 90% of the display, and views are looked up by resource name through ToolsAll. A
 * forced update makes the dialog non-cancelable and disables the close icon, and its OK button
 * opens the model's URL without dismissing. Otherwise OK dismisses first and then opens the URL
 * when the remote version code is higher than the installed one.
 */
package com.welsarex.introvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.annotation.NonNull;

public class NewUpdateDialog extends Dialog implements View.OnClickListener {

    //init activity
    private Activity mActivity;

    //init model
    private static AdsUtil.UpdatedModel mUpdatedModel;

    //init view
    private ImageView imvDialogUpdateVersionCover;
    private ImageView imvDialogUpdateVersionClose;
    private TextView txvDialogUpdateVersionTitle;
    private TextView imvDialogUpdateVersionMes;
    private Button btnDialogUpdateVersionOk;

    public NewUpdateDialog(@NonNull Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    /**
     * Has to run before show(), since onCreate reads the model once; a later call changes what
     * onClick sees but not the text already displayed.
     */
    public static void setmUpdatedModel(AdsUtil.UpdatedModel updatedModel) {
        mUpdatedModel = updatedModel;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //init view
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Starts cancelable; findViews turns this off again for a forced update, so this call has
        // to stay before findViews.
        this.setCancelable(true);
        setContentView(ToolsAll.getIdLayout(mActivity, "dialog_new_update"));

        //find id view
        findViews();
    }

    //find id view
    private void findViews() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        // Example: a 1080x1920 display gives a 1026x1728 window after the int casts truncate.
        layoutParams.width = (int) (displayMetrics.widthPixels * (0.95));
        layoutParams.height = (int) (displayMetrics.heightPixels * (0.9));

        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (displayMetrics.widthPixels * (0.95)), (int) (displayMetrics.heightPixels * (0.9)));

        imvDialogUpdateVersionClose = (ImageView) findViewById(ToolsAll.findViewId(mActivity, "imv_dialog_update_version_close"));
        txvDialogUpdateVersionTitle = (TextView) findViewById(ToolsAll.findViewId(mActivity, "txv_dialog_update_version_title"));
        imvDialogUpdateVersionMes = (TextView) findViewById(ToolsAll.findViewId(mActivity, "txv_dialog_update_version_content"));
        btnDialogUpdateVersionOk = (Button) findViewById(ToolsAll.findViewId(mActivity, "btn_dialog_update_version_ok"));

        // With a null model the layout's own title and text stay in place, the dialog remains
        // closable, and OK only dismisses.
        if (mUpdatedModel != null) {
            txvDialogUpdateVersionTitle.setText(mUpdatedModel.getTitle());
            imvDialogUpdateVersionMes.setText(mUpdatedModel.getDes());
            if (mUpdatedModel.isForce()) {
                setCancelable(false);
                // A disabled view delivers no clicks, so together with setCancelable(false)
                // neither back, an outside tap nor the close icon dismisses a forced prompt.
                imvDialogUpdateVersionClose.setEnabled(false);
            }
        }


        btnDialogUpdateVersionOk.setOnClickListener(this);
        imvDialogUpdateVersionClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnDialogUpdateVersionOk) {
            // A forced update keeps the dialog open after OK, so the prompt is still there when
            // the user comes back to the app.
            if (mUpdatedModel != null && !mUpdatedModel.isForce()) {
                this.dismiss();
            }
            if (mUpdatedModel != null) {
                //get VersionCode
                PackageInfo pInfo = null;
                try {
                    pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                int version = 0;
                if (pInfo != null) {
                    version = pInfo.versionCode;
                }

                // Checked again at click time against the installed versionCode; when the lookup
                // fails, version stays 0 and any positive remote code opens the URL.
                if (mUpdatedModel.getVersionCode() > version) {
                    Uri uri = Uri.parse(mUpdatedModel.getUrl());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // The extra flags are applied only from API 21, where
                    // FLAG_ACTIVITY_NEW_DOCUMENT exists. They open the target as its own task
                    // entry and keep it out of the history once the user leaves it.
                    if (Build.VERSION.SDK_INT >= 21) {
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }
                    try {
                        mActivity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Retries with a plain view intent without the flags; if nothing handles
                        // the URL either, the error is only printed and the dialog stays as it is.
                        try {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(mUpdatedModel.getUrl())));
                        } catch (ActivityNotFoundException e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    // Reached when the installed version already equals or exceeds the model's,
                    // for example remote 5 against installed 5.
                    Toast.makeText(mActivity, "This version is last update!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Without a model there is no URL to open, so OK only closes the dialog.
                this.dismiss();
            }

        } else if (v == imvDialogUpdateVersionClose) {
            this.dismiss();
        }
    }

}
