/*
 * Click handler for the directory picker's OK button: it returns the typed save path together with
 * the url and fileName extras the picker was launched with, then finishes the picker.
 */
package org.ixvoro.mediautils.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OkButtonClickListener implements View.OnClickListener {
  final DirectorySelectActivity activity;

  OkButtonClickListener(DirectorySelectActivity directorySelectActivity) {
    this.activity = directorySelectActivity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("SavePath", activity.pathText.getText().toString());
    bundle.putString("url", activity.getIntent().getStringExtra("url"));
    bundle.putString("fileName", activity.getIntent().getStringExtra("fileName"));
    intent.putExtras(bundle);
    // -1 is Activity.RESULT_OK; url and fileName are null in the bundle when the launching intent
    // did not carry them.
    activity.setResult(-1, intent);
    activity.finish();
  }
}
