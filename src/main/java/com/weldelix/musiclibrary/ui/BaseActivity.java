/*
 * Activity base class that owns one reusable, full-window progress dialog. showProgress builds or
 * reuses it and lays out a transparent overlay with a message and an animated spinner.
 * dismissProgress hides it and is safe to call when nothing is showing.
 */
package com.weldelix.musiclibrary.ui;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelix.musiclibrary.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily on the first showProgress call and then kept, so later calls reuse the same
     * dialog.
     */
    private Dialog progressDialog;

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        // Hides any dialog already on screen first, so repeated calls re-show it rather than
        // stacking it.
        dismissProgress();
        if (progressDialog == null) {
            progressDialog = new AlertDialog.Builder(this).create();
        }
        progressDialog.show();
        // The window is set up after show(), and its content view replaces the dialog's default
        // layout with the custom spinner overlay.
        Window window = progressDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            View circleView = View.inflate(this, R.layout.b_progress_custom, null);
            ViewGroup.LayoutParams dlgParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setContentView(circleView, dlgParam);
            TextView msgView = (TextView) circleView.findViewById(R.id.message);
            msgView.setText(R.string.dlg_processing);
            ImageView spinnerImageView = (ImageView) circleView.findViewById(R.id.spinnerImageView);
            // The spinner image's background must be an AnimationDrawable; start() begins the
            // frame animation, which otherwise stays on its first frame.
            AnimationDrawable animationDrawable = (AnimationDrawable) spinnerImageView.getBackground();
            animationDrawable.start();
        }
    }
}
