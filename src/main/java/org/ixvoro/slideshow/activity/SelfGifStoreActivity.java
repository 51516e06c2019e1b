/*
 * Hosts a StoreFragment in gif_store_container. This activity does no other work.
 */
package org.ixvoro.slideshow.activity;

import android.os.Bundle;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.weldelix.musiclibrary.ui.BaseActivity;

import org.ixvoro.slideshow.download.store.StoreFragment;

/**
 * The GIF store on its own screen; a GIF picked there comes back as "filePath" and "fileType".
 */
public class SelfGifStoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_store);
        // The fragment is added only on a first start. After recreation the fragment manager
        // restores it by itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.gif_store_container, new StoreFragment()).commit();
        }
    }
}
