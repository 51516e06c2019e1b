/*
 * One click listener serves three views and branches on the view id. About opens AboutActivity,
 * share calls SlideShowApplication.shareApp, and every other id, which here is the back view,
 * closes the screen.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.application.SlideShowApplication;

/**
 * The settings opened from the home screen: the about screen and sharing the app.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.setting_back).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        findViewById(R.id.setting_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id is compared against the two known ids; no switch is used.
        int id = v.getId();
        if (id == R.id.setting_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.setting_share) {
            SlideShowApplication.shareApp(this);
        } else {
            // Any id other than about or share finishes the screen. A new view wired to this
            // listener without its own branch would therefore also close the screen.
            finish();
        }
    }
}
