/*
 * Feedback dialog whose initView, called through BaseDialog, removes the title bar, loads the
 * layout by name, then sizes the window and wires the views in findViews. Layout and view ids are
 * looked up by resource name through ToolsAll, so they exist here only as strings that must match
 * the resources. A click on send checks that the text field is not empty. It then appends the
 * installed version code, hands the text to ToolsAll.sendFeedBack, thanks the user and closes. The
 * close icon only dismisses.
 */
package com.welsarex.introvideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FeedbackDialog extends BaseDialog implements View.OnClickListener {

    //init view
    private EditText edtDialogRateFeedbackTitle;
    private TextView txvDialogRateFeedbackTitle;
    private ImageView btnDialogFeedbackSend;
    private ImageView imvDialogRateFeedbackClose;

    private TextView txvDialogRateContent;

    //init activity
    private Activity mActivity;

    private Context mContext;

    //native ads
    private RelativeLayout rllDialogQualityNative;

    public FeedbackDialog(Activity activity) {

        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void initView() {

        // The no-title request has to come before setContentView, because Android rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);

        setContentView(ToolsAll.getIdLayout(mActivity, "dialog_rate_feedback"));

        findViews();
    }

    @Override
    protected void initData() {

    }

    private void findViews() {
        // Example: on a 1080x1920 display the window becomes 1026x1728 pixels, 95% of the width
        // and 90% of the height, truncated by the int casts.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = (int) (displayMetrics.widthPixels * (0.95));
        layoutParams.height = (int) (displayMetrics.heightPixels * (0.9));

        getWindow().setAttributes(layoutParams);
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (displayMetrics.widthPixels * (0.95)), (int) (displayMetrics.heightPixels * (0.9)));

        rllDialogQualityNative = (RelativeLayout) findViewById(ToolsAll.findViewId(mActivity, "rll_dialog_quality__native"));

        txvDialogRateFeedbackTitle = (TextView) findViewById(ToolsAll.findViewId(mActivity, "txv_dialog_rate_feedback_title"));
        txvDialogRateContent = (TextView) findViewById(ToolsAll.findViewId(mActivity, "txv_dialog_rate_content"));

        edtDialogRateFeedbackTitle = (EditText) findViewById(ToolsAll.findViewId(mActivity, "edt_dialog_rate_feedback_title"));
        btnDialogFeedbackSend = (ImageView) findViewById(ToolsAll.findViewId(mActivity, "btn_dialog_feedback_send"));
        imvDialogRateFeedbackClose = (ImageView) findViewById(ToolsAll.findViewId(mActivity, "imv_dialog_rate_feedback_close"));


        // onClick compares the clicked view by reference against these two fields, so only these
        // two views trigger any action.
        btnDialogFeedbackSend.setOnClickListener(this);
        imvDialogRateFeedbackClose.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == btnDialogFeedbackSend) {
            // Only a zero-length string is rejected; text made only of spaces passes and is sent.
            if (edtDialogRateFeedbackTitle.getText().toString().isEmpty()) {
                Toast.makeText(mActivity, "Do not empty", Toast.LENGTH_LONG).show();

            } else {
                //get VersionCode
                PackageInfo pInfo = null;
                try {
                    pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Falls back to 0 when the package lookup fails, so the message then ends with
                // Version Code:0.
                int version = 0;
                if (pInfo != null) {
                    version = pInfo.versionCode;
                }

                //send feedback by email
                ToolsAll.sendFeedBack(mActivity, "feedback@mail.example", edtDialogRateFeedbackTitle.getText() + "" + "\nVersion Code:" + version);
                Toast.makeText(mActivity, "Thank you for sharing your feedback", Toast.LENGTH_SHORT).show();

                // Reached only on the non-empty path; with empty text the dialog stays open so the
                // user can try again.
                dismiss();

            }
        } else if (v == imvDialogRateFeedbackClose) {
            dismiss();
        }
    }
}
