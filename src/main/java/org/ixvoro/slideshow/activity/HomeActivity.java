/*
 * Home screen that wires up the feature buttons, the navigation drawer and a two-column grid of
 * slide templates, and routes each feature to its picker screen behind a permission check.
 * onCreate sets up permissions and views, runs HomeRefreshTask on a new background thread, and
 * posts HomeStartupTask to the decor view so that it runs on the main thread after the current
 * layout pass. The template load starts in initLater, and its callback fills videoSlideList, which
 * the adapter built in initLaterLayout displays. processMode travels as the "ProcMode" extra to
 * the music and audio-editor screens. Audio chosen under request 256 or recorded under request 257
 * comes back through onActivityResult and opens the audio editor.
 */
package org.ixvoro.slideshow.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.compat.Config;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import com.calnovio.videoeffect.activity.VideoSelectorActivity2;
import com.welsarex.introvideo.ActionMain;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.permission.helper.PermissionHelper;
import org.ixvoro.mediautils.activity.AudioEditorActivity;
import org.ixvoro.mediautils.activity.MusicSelectActivity;
import org.ixvoro.mediautils.activity.VideoSelectorActivity;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.data.VideoSlideLoader;
import org.ixvoro.slideshow.homeflow.HomeFlowConfig;
import org.ixvoro.slideshow.save.VideoParam;
import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.ixvoro.slideshow.videoslide.ui.VideoSlideLib;
import org.ixvoro.sys.utils.InstagramUtil;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, PermissionHelper.PermissionCallback, IActivity {
  /**
   * Adapter over videoSlideList. It stays null until setupVideoSlideList runs, which is why
   * onResume checks it before use.
   */
  VideoSlideLib.SlideListAdapter videoSlideAdapter;
  List<VideoSlideNetBean> videoSlideList = new ArrayList<>();
  PopupWindow popupWindow;
  private AnimationDrawable bottomAnimation;
  ImageView bottomImage;
  View popupAnchor;
  /**
   * Position of a template item to redraw on the next resume. -1 means none, and onResume resets
   * it to -1 after notifying the adapter.
   */
  int pendingPosition = -1;
  VideoSlideNetBean selectedVideo;
  int processMode = 0;
  /**
   * Time in milliseconds of the last Back press that showed the dialog. Because it starts at 0,
   * the first press is always more than 2000 ms later and shows the dialog.
   */
  long lastBackPressTime = 0;
  /**
   * Created during construction on the main thread, so it posts to the main looper.
   */
  Handler handler = new Handler();
  private FrameLayout nativeAdLayout;

  // Resolves a content URI to a file path through its "_data" column.
  public static String getPathFromUri(Context context, Uri uri) {
    // Only the "_data" column is requested. The result stays null when the cursor is null or
    // empty, or when the query throws, and the cursor is closed in finally on every path.
    String[] proj = {"_data"};
    Cursor query = null;
    String result = null;
    try {
      query = context.getContentResolver().query(uri, proj, null, null, null);
      if (query != null && query.moveToFirst()) {
        result = query.getString(query.getColumnIndexOrThrow("_data"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (query != null) {
        query.close();
      }
    }
    return result;
  }

  private void checkDebug() {
    Config.DEBUG = true;
    Config.cc();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.app_bar_main_new);
    checkDebug();
    ActionMain.startApp(this);
    initPermissionHelper();
    // The helper only prompts when a permission is missing, and the answer returns through
    // onRequestPermissionsResult to the callback registered just before.
    requestStoragePermission();
    initViews();
    SlideShowApplication application = (SlideShowApplication) getApplication();
    Log.i("SlideShowApplication", "onCreate: ");
    new Thread(new HomeRefreshTask(this)).start();
    getWindow().getDecorView().post(new HomeStartupTask(this));
    initLater();
    initLaterLayout();
  }

  private void initLaterLayout() {
    setupVideoSlideList((RecyclerView) findViewById(R.id.home_slide_list));
  }

  // The template section shows once the template list has loaded (on the main thread, after
  // initLaterLayout has set its list up).
  public void initLater() {
    VideoSlideLoader.load(this, new HomeSlideListCallback(this));
  }

  private void initViews() {
    findViewById(R.id.btn_slide_show).setOnClickListener(this);
    findViewById(R.id.btn_video_editor).setOnClickListener(this);
    nativeAdLayout = (FrameLayout) findViewById(R.id.native_layout_layout);
    findViewById(R.id.fl_setting)
            .setOnClickListener(view -> startActivity(new Intent(this, SettingActivity.class)));
    findViewById(R.id.home_fun_video).setOnClickListener(this);
    findViewById(R.id.video_effect_panel).setOnClickListener(this);
    findViewById(R.id.collage).setOnClickListener(this);
    ImageView bottomView = (ImageView) findViewById(R.id.img_home_bottom);
    Drawable drawable = bottomView.getDrawable();
    // The bottom image's drawable is kept only when it is an AnimationDrawable. Otherwise
    // bottomAnimation stays null, and onPause, onResume and onDestroy skip it.
    if (drawable instanceof AnimationDrawable) {
      bottomAnimation = (AnimationDrawable) drawable;
      bottomAnimation.start();
    }

    bottomView.setOnClickListener(this);
    findViewById(R.id.home_share).setOnClickListener(new HomeMoreClickListener(this));
    ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
  }

  private void setupVideoSlideList(RecyclerView recyclerView) {
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
    // The adapter gets a directory built from HomeFlowConfig.rootPath, the package name and
    // "/videoslide/". Its list is the same instance that the template load fills.
    videoSlideAdapter = new VideoSlideLib.SlideListAdapter(videoSlideList, HomeFlowConfig.rootPath + getPackageName() + "/videoslide/");
    recyclerView.setAdapter(videoSlideAdapter);
    videoSlideAdapter.setOnItemClickListener(new HomeSlideClickListener(this));
  }

  private void openCollageSelect() {
    Intent intent = new Intent(this, CollagePhototSelectActivity.class);
    intent.putExtra("menu_mode", 1);
    startActivity(intent);
  }

  private void initPermissionHelper() {
    this.permissionHelper = new PermissionHelper(this);
    this.permissionHelper.setCallback(this);
  }

  private void requestStoragePermission() {
    String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    this.permissionHelper.setPermissions(permissions, 258);
    if (!this.permissionHelper.hasPermissions()) {
      this.permissionHelper.requestPermissions();
    }
  }

  private void openMusicSelect() {
    // Any exception while starting the screen is swallowed, so a failed launch simply does
    // nothing.
    try {
      Intent intent = new Intent(this, MusicSelectActivity.class);
      intent.putExtra("ProcMode", this.processMode);
      startActivity(intent);
    } catch (Exception e) {
    }
  }

  PermissionHelper permissionHelper;

  private com.ixvera.android.gms.ads.InterstitialAd interstitialAd;

  static com.ixvera.android.gms.ads.InterstitialAd getInterstitialAd(HomeActivity activity) {
    return activity.interstitialAd;
  }

  private void openSelectorForMode(int mode) {
    // Camera and both storage permissions are required for every mode. Each mode gets its own
    // request code: modes 4 and 6 share 6, and any unlisted mode uses 2. For example, mode 7 uses
    // request code 7 and, once granted, opens the collage photo picker.
    String[] perm = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    int requestCode = 2;
    if (mode == 2) {
      requestCode = 3;
    } else if (mode == 3) {
      requestCode = 4;
    } else if (mode == 4 || mode == 6) {
      requestCode = 6;
    } else if (mode == 7) {
      requestCode = 7;
    } else if (mode == 8) {
      requestCode = 8;
    }
    this.permissionHelper.setPermissions(perm, requestCode);
    // When any permission is missing, only the request is made and no screen opens in this call.
    if (this.permissionHelper.hasPermissions()) {
      if (mode == 2) {
        startActivity(new Intent(this, VideoSelectorActivity.class));
      } else if (mode == 3) {
        startActivity(new Intent(this, VideoSelectorActivity2.class));
      } else if (mode == 4) {
        Intent intent = new Intent(this, TemplateMultiVideoSelectorActivity.class);
        intent.putExtra("menu_mode", 1);
        startActivity(intent);
      } else if (mode == 6) {
        Intent intent = new Intent(this, TemplateMultiVideoSelectorActivity.class);
        intent.putExtra("menu_mode", 2);
        startActivity(intent);
      } else if (mode == 7) {
        openCollageSelect();
      } else if (mode == 8) {
        startActivity(new Intent(this, VideoSlideLib.class));
      } else {
        openMusicSelect();
      }
    } else {
      this.permissionHelper.requestPermissions();
    }
  }

  private void openActivityOf(Class<?> cls) {
    startActivity(new Intent(this, cls));
  }

  /**
   * Deletes only the plain files directly inside tempPath and leaves subfolders in place. If the
   * folder does not exist, it is created instead. A null listing returns early, and exceptions are
   * only logged.
   */
  public void clearTempFiles() {
    try {
      File tempFolder = new File(MediaStoragePaths.tempPath);
      if (tempFolder.exists()) {
        File[] files = tempFolder.listFiles();
        if (files == null) {
          return;
        }
        for (int i = 0; i < files.length; i++) {
          if (files[i].isFile()) {
            File file = new File(files[i].getPath());
            file.delete();
          }
        }
        return;
      }
      tempFolder.mkdirs();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK is handled, and every path still reaches super.onActivityResult.
    if (resultCode == RESULT_OK) {
      if (requestCode != 256) {
        if (requestCode == 257) {
          // A recording result carries its path in the "SavePath" extra. A null path is ignored
          // without any message.
          String recordAudioPath = data.getStringExtra("SavePath");
          if (recordAudioPath != null) {
            Intent intent = new Intent(this, AudioEditorActivity.class);
            intent.putExtra("AudioPath", "" + recordAudioPath);
            intent.putExtra("ProcMode", this.processMode);
            startActivity(intent);
          }
        }
      } else {
        // For the pick result (256), the audio comes from the data URI, and a null URI is reported
        // as invalid audio on the UI thread.
        Uri audioUri = data.getData();
        if (audioUri == null) {
          Bundle audioBundle = data.getExtras();
        }
        if (audioUri == null) {
          runOnUiThread(new HomeInvalidAudioToast(this));
        } else {
          String audioPath = audioUri.getPath();
          // Content URIs are resolved through the _data column and may yield null, which is
          // reported as invalid audio.
          if ("content".equalsIgnoreCase(audioUri.getScheme())) {
            audioPath = getPathFromUri(this, audioUri);
          } else if ("file".equalsIgnoreCase(audioUri.getScheme())) {
            audioPath = audioUri.getPath();
          }
          if (audioPath == null) {
            runOnUiThread(new HomeInvalidAudioToast(this));
          } else {
            Intent intent = new Intent(this, AudioEditorActivity.class);
            intent.putExtra("AudioPath", "" + audioPath);
            intent.putExtra("ProcMode", this.processMode);
            startActivity(intent);
          }
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    // Back closes an open drawer first, and only with the drawer closed does the default handling
    // run.
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_home, menu);
    return true;
  }

  @Override
  public void onDialogItemSelected(int itemId) {
    // Item 258 and unlisted items do nothing. These launches go straight to their screens, without
    // the permission check that openSelectorForMode makes.
    if (itemId != 258) {
      switch (itemId) {
        case 1:
          openActivityOf(TemplateMultiPhotoSelectorActivity.class);
          return;
        case 2:
          openMusicSelect();
          return;
        case 3:
          startActivity(new Intent(this, VideoSelectorActivity.class));
          return;
        default:
          switch (itemId) {
            case 8:
              startActivity(new Intent(this, VideoSlideLib.class));
              return;
            default:
              return;
          }
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Temp files are cleared on the main thread as the screen is destroyed. Clearing the
    // animation's callback detaches the drawable from its view.
    clearTempFiles();
    if (this.bottomAnimation != null) {
      this.bottomAnimation.setCallback(null);
      this.bottomAnimation = null;
    }
  }

  // The first back press shows the more-apps dialog; a second one within 2 seconds finishes.
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // All keys but Back go to the default handling.
    if (keyCode != KeyEvent.KEYCODE_BACK) {
      return super.onKeyDown(keyCode, event);
    }
    // An open drawer is closed by onBackPressed, and the press counts no further.
    if (((DrawerLayout) findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
      onBackPressed();
      return true;
    }
    // For example, with lastBackPressTime at 10000, a press at 11500 is 1500 ms later and finishes
    // the activity, while a press at 12500 shows the dialog again and restarts the window.
    if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
      ActionMain.showDialogMore2(this);
      this.lastBackPressTime = System.currentTimeMillis();
    } else {
      finish();
    }
    return true;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so that later getIntent calls see the newest one instead of the
    // launching intent.
    setIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (this.bottomAnimation != null) {
      this.bottomAnimation.stop();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Forwards the result to the helper, which reports back to this activity through
    // PermissionCallback.
    this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Redraws the one item marked while the screen was away, so only that cell is rebound and the
    // rest of the grid is left alone.
    if (this.pendingPosition != -1 && this.videoSlideAdapter != null) {
      this.videoSlideAdapter.notifyItemChanged(this.pendingPosition);
      this.pendingPosition = -1;
    }
    if (this.bottomAnimation != null) {
      this.bottomAnimation.start();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem menuItem) {
    int id = menuItem.getItemId();
    if (id == R.id.nav_about) {
      startActivity(new Intent(this, AboutActivity.class));
    } else if (id == R.id.nav_follow) {
      // With the app installed, the profile is opened in that app's package first, and any failure
      // falls back to a generic VIEW intent. Without the app, only the generic intent is tried,
      // and any error is ignored.
      if (InstagramUtil.isInstalled(this)) {
        try {
          Intent intent = new Intent("android.intent.action.VIEW").setData(Uri.parse("http://instagram.com/_u/demo_studio"));
          intent.setPackage("com.instagram.android");
          startActivity(intent);
        } catch (Exception e) {
          startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/_u/demo_studio")));
        }
      } else {
        try {
          startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/_u/demo_studio")));
        } catch (Throwable th) {
        }
      }
    } else if (id == R.id.nav_share) {
      SlideShowApplication.shareApp(this);
    } else if (id == R.id.nav_rate) {
      String package_name = getApplicationInfo().packageName;
      try {
        // The store app URI is tried first. If no activity handles it, the web store page is
        // opened instead, and other exceptions are ignored.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + package_name)));
      } catch (ActivityNotFoundException e2) {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
      } catch (Exception e3) {
      }
      new HashMap<String, String>().put("HomeButtonEvent", "RateUs");
    }
    ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
    return true;
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public void notWork() {

  }

  @Override
  public void useless() {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_slide_show:
        // Slide show and video editor both fix the output size in the static VideoParam fields at
        // 720 by 720 before their picker opens.
        VideoParam.VIDEO_HEIGHT = 720;
        VideoParam.VIDEO_WIDTH  = 720;
        openSelectorForMode(4);
        break;
      case R.id.btn_video_editor:
        VideoParam.VIDEO_HEIGHT = 720;
        VideoParam.VIDEO_WIDTH = 720;
        openSelectorForMode(6);
        break;
      case R.id.collage:
        openSelectorForMode(7);
        break;
      case R.id.home_fun_video:
        // The fun-video button and the bottom image both run the same ad call with "click_ads".
        ActionMain.loadAndShowAds(this, "click_ads");
        break;
      case R.id.img_home_bottom:
        ActionMain.loadAndShowAds(this, "click_ads");
        break;
      case R.id.video_effect_panel:
        openSelectorForMode(3);
        break;
      default:
        break;
    }
  }
}
