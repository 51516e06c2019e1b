/*
 * Recommendation detail screen. It reads a RecBean from the "rec" extra and a source tag from the
 * "from" extra, and finishes at once if the intent or the bean is missing. Otherwise it loads the
 * bean's inter_link image with Glide and wires the close and download buttons. Those listeners
 * read recBean and fromSource back from this activity.
 */
package org.ixvoro.slideshow.rec;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.introtemplates.intromusic.intromaker.videomaker.R;

/**
 *  rec detail activity
 */
public class RecDetailActvity extends AppCompatActivity {

    /**
     * Package-visible so the close and download listeners can read it after onCreate has set it.
     */
    RecBean recBean = null;

    String fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the extras are checked, so a finished screen still has a
        // content view.
        setContentView(R.layout.rec_detail);
        ImageView content = (ImageView) findViewById(R.id.rec_content);

        if (getIntent() == null) {
            finish();
            return;
        }
        recBean = (RecBean) getIntent().getSerializableExtra("rec");
        fromSource = getIntent().getStringExtra("from");

        // Only the bean is required; fromSource may be null.
        if (recBean == null) {
            finish();
            return;
        }
        RequestManager mglide = Glide.with(this);
        RequestOptions fo = new RequestOptions();
        fo.diskCacheStrategy(DiskCacheStrategy.ALL);
        mglide.applyDefaultRequestOptions(fo);
        // The image comes from inter_link, while the download button opens target instead.
        mglide.load(recBean.getInter_link()).into(content);

        findViewById(R.id.rec_close).setOnClickListener(new RecCloseListener(this));
        findViewById(R.id.rec_direct).setOnClickListener(new DownloadClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
