/*
 * Video picker screen. The selection, click and choice callbacks send a non-null Uri to
 * loadSelectedVideo. It reads the file's duration and, if it is at least one second, opens
 * VideoEffectActivity with the Uri and the PIPRes received from the launching intent, then
 * finishes. startVideoCapture launches the camera instead, recording into a temporary file.
 * onCreate sets up the banner, the back button, an optional guide and a gallery banner ad.
 */
package com.calnovio.videoeffect.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeffect.pip.PIPRes;
import org.ixvoro.mediautils.useless.IActivity;
import com.zenritec.photoeditor.videoeditor.ad.AdConfig;
import com.zenritec.photoeditor.videoeditor.ad.AdIds;
import com.welsarex.introvideo.ActionMain;

import java.io.File;

import org.norratec.ringtone.util.UriPathUtils;
import org.ixvoro.slideshow.rec.RecBean;
import org.ixvoro.slideshow.rec.RecConfigManager;
import org.ixvoro.sys.sysvideoselector.SingleVideoSelectorActivity;
import org.ixvoro.sys.util.ScreenUtil;

public class VideoSelectorActivity2 extends SingleVideoSelectorActivity implements IActivity {
    /**
     * Read from the incoming intent's pip extra in onCreate and forwarded unchanged to
     * VideoEffectActivity; stays null when the extra is absent.
     */
    private PIPRes pipRes;

    String sourcePath = AdIds.placeholderId;
    String TAG = "VideoSelectorActivity2";

    FrameLayout bannerContainer;
    /**
     * Created by loadBannerAd only when a gallery banner recommendation exists.
     */
    ImageView bannerView;


    @Override
    public void onVideoSelected(Uri v) {
        if (null != v) {
            if (null == v)
                return;
            loadSelectedVideo(v);
        }

    }

    @Override
    public void onVideoClicked(Uri v) {
        if (null != v) {
            if (null == v)
                return;
            loadSelectedVideo(v);
        }
    }

    @Override
    public void onVideoChosen(Uri v) {
        if (null != v) {
            loadSelectedVideo(v);

        }
    }


    @Override
    public void startVideoCapture() {
        // Runs only while external storage is mounted; otherwise nothing happens.
        if ("mounted".equals(Environment.getExternalStorageState())) {  //这个是需要存入内存卡的时候的保存路径
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, "video_tmp.mp4");
            // Any old capture file is deleted so that the camera writes a fresh one.
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                }
            }
            try {
                Uri uri = null;
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);    //设置启动开启相机的意图
                // From API 24, file Uris cannot be shared with another app, so a FileProvider
                // content Uri is used; older versions pass the plain file Uri.
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, "com.introtemplates.intromusic.intromaker.videomaker.fileprovider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    uri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 可以自己设置保存路径
                }
                if (null != uri) { //启动系统自带的相机并返回其结果
                    // Request code 2 identifies this capture when its result returns.
                    startActivityForResult(intent, 2);
                }
            } catch (Exception e) {
                // Any failure while building or launching the intent is shown as a long toast.
                this.showMessage(e.toString());
            }
        }
    }

    /**
     * IActivity hooks; all three have empty bodies in this screen.
     */
    @Override
    public void iaa() {
    }

    @Override
    public void iab() {


    }


    @Override
    public void iac() {

    }

    public void loadSelectedVideo(Uri v) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            // The Uri is resolved to a file path so MediaMetadataRetriever can read the file
            // directly.
            String mVideoPath = UriPathUtils.getPath(this, v);
            Log.i("HomeActivtity", "mVideoPath" + mVideoPath);
            File file = new File(mVideoPath);
            Log.i("HomeActivtity", "file.exists()" + file.exists());
            mmr.setDataSource(mVideoPath);

            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration is in milliseconds, and integer division rejects anything under one second:
            // 900 / 1000 = 0 shows a toast and stops. A null or non-numeric duration throws and
            // lands in the catch.
            if (Integer.parseInt(duration) / 1000 == 0) {
                ToastUtils.show(this, R.string.video_great3, Toast.LENGTH_LONG);
                return;
            }

            Intent intent = new Intent(this, VideoEffectActivity.class);
            intent.putExtra("videoUri", v);
            intent.putExtra("pip", pipRes);
            startActivity(intent);
            // This selector finishes after launching the editor, so going back does not return
            // here.
            finish();
        } catch (Exception e) {
            // Any failure, including path resolution or retriever errors, ends here with the
            // video_choose_wrong toast.
            ToastUtils.show(this, R.string.video_choose_wrong, Toast.LENGTH_LONG);
            return;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void onSelectPictureException(String err) {
        Log.e("Test", "onSelectPictureException : " + err);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionMain.createBannerSingleSelector(this);
        findViewById(R.id.video_back).setOnClickListener(new FinishClickListener(this));
        // The guide is shown unless the effect ad setting equals "2".
        if(!"2".equals(AdConfig.getInstance().getEffectAdShow(this))) {
            showIntroGuide();
        }

        if(getIntent() != null) {
            pipRes = getIntent().getParcelableExtra("pip");
        }

        initViews();
        loadBannerAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen. Returning false for every key reports the event as unhandled,
        // so the system still processes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /** Called when the activity is destroyed. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initViews() {
    }

    private void addLabel(ViewGroup parent, String str) {
    }

    private void loadBannerAd(){
        RecBean rec = RecConfigManager.getInstance(this).pickGalleryBanner();
        // Nothing is built when no gallery banner is available.
        if (null == rec) {
            return;
        }

        bannerView = new ImageView(this);
        // A 50dp-high banner spanning the full width.
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(this, 50.0F)));

        RecBannerTarget target = new RecBannerTarget(this, rec);
        com.bumptech.glide.RequestManager load = com.bumptech.glide.Glide.with(this);
        // Disk caching of both source and transformed images is set as the default for this
        // request manager before the icon is loaded into RecBannerTarget.
        load.applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL));
        load.load(rec.getIcon_link()).into(target);
        // Clicks go to RecBannerClickListener with the same recommendation.
        bannerView.setOnClickListener(new RecBannerClickListener(this, rec));
    }

    
    public void showIntroGuide() {
    }
}
