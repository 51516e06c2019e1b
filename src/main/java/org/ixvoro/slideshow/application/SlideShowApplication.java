/*
 * Application class that, in every process, records the app context and a device memory tier, sets
 * up media paths and loads the GPUImage native library. Only in the main process does it then run
 * the one-time setup: notification channel, typeface list for InstaTextView3, theme request,
 * online music, GIF library, stickers and a VM policy. Each library init sits in its own try
 * block, so one failure doesn't stop the ones after it. Static helpers expose the app context, the
 * current process name, app sharing and a network check; getAppContext returns null until onCreate
 * has run.
 */
package org.ixvoro.slideshow.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.WindowManager;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.instatextview.font.FontResManager;
import com.calnovio.instatextview.textview.InstaTextView3;
import com.weldelix.musiclibrary.resource.OnlineMusicManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.ixvoro.slideshow.activity.MediaStoragePaths;
import org.ixvoro.slideshow.database.GifLibrary;
import org.ixvoro.slideshow.homeflow.manager.HomeFlowManager;
import org.ixvoro.slideshow.sticker.online.StickerManager;
import org.ixvoro.sys.share.ShareUtil;

public class SlideShowApplication extends Application {


    private final static boolean supportsIcs = Build.VERSION.SDK_INT >= 14;
    public static String channelId = "save";
    private static SlideShowApplication instance = null;
    public static boolean enabled = true;
    public static boolean debugMode = false;
    static Context appContext;
    /**
     * Memory tiers derived in onCreate from ActivityManager.getMemoryClass, which is in megabytes.
     */
    public static boolean lowMemory;
    public static boolean highMemory;
    public static boolean mediumMemory;

    int memoryClass;
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    public String defaultTag = "";

    public static Context getAppContext() {
        return appContext;
    }


    /**
     * Reads /proc/<pid>/cmdline; trim strips its trailing NUL characters because they sort below
     * space. Any failure returns null, including an empty file, where readLine gives null and trim
     * throws.
     */
    public static String getProcessName() {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // on platforms without native multidex support.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Uses NotificationChannel, which needs API 26; onCreate calls this method only on 26 and up.
     * The "save" channel is silent, with no vibration and no badge, and its id also serves as its
     * user-visible name.
     */
    public void createNotificationChannel() {

        CharSequence name = channelId;
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
        mChannel.setSound(null, null);
        mChannel.enableVibration(false);
        mChannel.setShowBadge(false);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached from the steps below can already use getAppContext.
        appContext = getApplicationContext();

        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        memoryClass = am.getMemoryClass();
        // Tiers by memory class: 32 MB or less is low, 33 to 63 is medium, 64 or more is high. For
        // example, 48 sets only mediumMemory. mediumMemory is only ever set to true here, never
        // back to false.
        lowMemory = am.getMemoryClass() <= 32;
        if (am.getMemoryClass() > 32 && am.getMemoryClass() < 64) {
            mediumMemory = true;
        }
        highMemory = am.getMemoryClass() >= 64;

        // Runs in every process, before the main-process check below.
        MediaStoragePaths.initPaths(appContext);
        String processName = getProcessName();

        try {
            // A failure to load the GPUImage native library is ignored, so startup carries on.
            GPUImageNativeLibrary.initGpuNativeLibrary(this);
        } catch (Throwable e) {
        }

        // Only the main process, whose name equals the package name, runs this block. A secondary
        // process named like package:suffix, or a null name from getProcessName, skips it.
        if ((!TextUtils.isEmpty(processName)) && processName.equals(getPackageName())) {

            if (Build.VERSION.SDK_INT >= 26) {
                createNotificationChannel();
            }


            // Collects each non-null typeface in FontResManager index order and hands the list to
            // InstaTextView3; because a null typeface is skipped, list positions can differ from
            // font indexes.
            List<Typeface> typefaceList = new LinkedList<Typeface>();
            FontResManager fontLoader = new FontResManager(this);
            int length = fontLoader.getCount();
            for (int i = 0; i < length; i++) {
                Typeface typeface = fontLoader.getFont(i).getTypeface(getApplicationContext());
                if (typeface != null) {
                    typefaceList.add(typeface);
                }
            }
            InstaTextView3.setTfList(typefaceList);

            initSdks();

            try {
                // Results arrive through ThemeLoadListener; any exception thrown while requesting
                // is swallowed.
                HomeFlowManager.getInstance().requestThemes(new ThemeLoadListener(this), this);
            } catch (Exception e) {

            }

            try {
                // Throwable is caught as well, so errors such as a missing class don't abort
                // startup.
                OnlineMusicManager.initOnlineMusic(this);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                GifLibrary.init(this);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                StickerManager.init(this, "SlideShow", null);
            } catch (Throwable e) {
            }

            if (Build.VERSION.SDK_INT >= 23) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
            }
        }
    }


    public static void shareApp(Activity activity) {
        final Resources res = activity.getResources();
        // The shared text is ":" followed by the introduction, the share URL string and the
        // package name, joined with no separators, and the app name is passed alongside it.
        ShareUtil.shareText(activity, null,
                res.getString(R.string.app_name),
                ":" + res.getString(R.string.home_share_introduce)
                        + res.getString(R.string.home_share_url)
                        + activity.getApplicationInfo().packageName);
    }

    /**
     * Returns true only when there is an active network and it reports isAvailable; with no active
     * network the result is false. Any exception, such as one caused by a null context, yields
     * true instead.
     */
    public static boolean isNetworkAvailable(Context c) {
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            isNetworkAvailable = cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().isAvailable() : false;
        } catch (Exception e) {
            isNetworkAvailable = true;
        }
        return isNetworkAvailable;
    }

    private void initSdks() {
    }



    public void release() {
    }

}
