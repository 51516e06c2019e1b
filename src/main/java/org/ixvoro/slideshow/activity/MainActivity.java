/*
 * Shows the splash layout and posts a MainSplashDelayTask that holds this activity. The task is
 * queued on the main thread's handler, so it runs only after onCreate has returned.
 */
package org.ixvoro.slideshow.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.introtemplates.intromusic.intromaker.videomaker.R;

/**
 * The launcher's splash screen: shows the app's name, then opens the home screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * How long the splash stays, in milliseconds.
     */
    int splashDelay = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Posting rather than running the task at once lets onCreate and the first layout finish
        // first.
        new Handler().post(new MainSplashDelayTask(this));
    }
}
