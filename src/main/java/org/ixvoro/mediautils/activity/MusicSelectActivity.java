package org.ixvoro.mediautils.activity;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.ixvoro.mediautils.useless.IActivity;
import org.norratec.ringtone.MusicSelectorActivity;

/**
 * The audio tools' track picker. Started for a result (the music panels, extra "ProcMode" 85 or
 * 86), it returns the picked file as "AudioPath" and as the result's data; started from the home
 * screen, it opens the audio editor on the file with the given "ProcMode".
 */
public class MusicSelectActivity extends MusicSelectorActivity implements IActivity {

    @Override
    protected void onPathSelected(String path) {
        if (path == null || path.length() == 0) {
            runOnUiThread(new InvalidAudioToastRunnable(this));
            return;
        }
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("AudioPath", path);
            data.setData(Uri.fromFile(new File(path)));
            setResult(RESULT_OK, data);
        } else {
            Intent intent = new Intent(this, AudioEditorActivity.class);
            intent.putExtra("AudioPath", path);
            intent.putExtra("ProcMode", getIntent().getIntExtra("ProcMode", 2));
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void iaa() {}

    @Override
    public void iab() {}

    @Override
    public void iac() {}
}
