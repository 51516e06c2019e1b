/*
 * Shows an about screen with the installed version name in one text view and a privacy text,
 * formatted with the app name, in another. A back view closes the screen. getVersionName is static
 * and needs only a Context.
 */
package org.ixvoro.slideshow.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.useless.IActivity;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener, IActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		// An empty string from getVersionName still yields the label "Version " with nothing after
		// it.
		String versionString = getVersionName(this);
		((TextView)findViewById(com.introtemplates.intromusic.intromaker.videomaker.R.id.app_info))
				.setText("Version " + versionString);

		findViewById(com.introtemplates.intromusic.intromaker.videomaker.R.id.back).setOnClickListener(this);
		TextView content = (TextView)findViewById(com.introtemplates.intromusic.intromaker.videomaker.R.id.privacy);
		String text = getResources().getString(com.introtemplates.intromusic.intromaker.videomaker.R.string.privacy);
		String appName = getResources().getString(com.introtemplates.intromusic.intromaker.videomaker.R.string.app_name);
		// The privacy string resource is used as a format pattern, and the app name fills its
		// placeholder.
		text = String.format(text, appName);
		content.setText(text);

	}

	/**
	 * Returns the version name of the context's own package. Returns an empty string when the name
	 * is null or empty, or when the lookup throws; a thrown exception is logged under the
	 * VersionInfo tag.
	 */
	public static String getVersionName(Context context) {
		String versionString;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionString = pInfo.versionName;
			if (versionString == null || versionString.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
			versionString = "";
		}
		return versionString;
	}

	
	@Override
	public void onClick(View v) {
		// The back view is the only view given this listener, so any click here closes the screen.
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void notWork() {
		
	}

	@Override
	public void useless() {
		
	}
}
