/*
 * The "uri" extra is read once into a field, shown in the image view, and reused for the share
 * intent. The share view opens a chooser, and any other wired view closes the screen.
 */
package org.ixvoro.slideshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

/** The saved collage (extra "uri"), shown, and shared through the apps that take a picture. */
public class ShareActivity_pic extends Activity implements View.OnClickListener {
    /**
     * Set once in onCreate and read again on every share click.
     */
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_pic);
        // Uri.parse throws on a null string, so the screen needs the "uri" extra to be present.
        uri = Uri.parse(getIntent().getStringExtra("uri"));
        ((ImageView) findViewById(R.id.share_pic_image)).setImageURI(uri);
        findViewById(R.id.share_pic_back).setOnClickListener(this);
        findViewById(R.id.share_pic_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_pic_share) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser is shown every time, titled from share_pic_share.
            startActivity(Intent.createChooser(send, getString(R.string.share_pic_share)));
        } else {
            finish();
        }
    }
}
