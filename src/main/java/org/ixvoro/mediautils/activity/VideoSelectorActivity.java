package org.ixvoro.mediautils.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;

import org.ixvoro.mediautils.useless.IActivity;
import org.ixvoro.sys.sysvideoselector.SingleVideoSelectorActivity;
import org.norratec.ringtone.util.UriPathUtils;

/**
 * The video picker of the video-to-audio tool: the picked video's path goes to
 * VideoToAudioActivity as "videoUri".
 */
public class VideoSelectorActivity extends SingleVideoSelectorActivity implements IActivity {

    @Override
    public void onVideoSelected(Uri uri) {
        openVideoToAudio(uri);
    }

    @Override
    public void onVideoClicked(Uri uri) {
        openVideoToAudio(uri);
    }

    @Override
    public void onVideoChosen(Uri uri) {
        openVideoToAudio(uri);
    }

    /** Records a clip with the camera app; it comes back as request 2, to onVideoChosen. */
    @Override
    public void startVideoCapture() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 2);
        } catch (Exception e) {
            onSelectPictureException(e.toString());
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void onSelectPictureException(String err) {
        Log.e("VideoSelectorActivity", "onSelectPictureException : " + err);
    }

    private void openVideoToAudio(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(this, VideoToAudioActivity.class);
        intent.putExtra("videoUri", UriPathUtils.getPath(this, uri));
        startActivity(intent);
        finish();
    }

    @Override
    public void iaa() {}

    @Override
    public void iab() {}

    @Override
    public void iac() {}
}
