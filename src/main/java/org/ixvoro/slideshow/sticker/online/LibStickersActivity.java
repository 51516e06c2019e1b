/*
 * Shows the sticker store. If no config is kept yet, it first starts a fetch and shows the
 * progress bar; otherwise it puts LibStickersFragment into the container with the intent's mode
 * and index. Any result that comes back from a group's preview with RESULT_OK is passed straight
 * back to the screen that opened the store.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.sys.util.PreferenceUtil;

/**
 * The sticker store's screen: LibStickersFragment, with the extras "mode" and "index" as its
 * arguments, shown once the store's config is kept (it is fetched first when it is not). A group
 * picked in the store, or downloaded from its preview, goes back as RESULT_OK with "group_name".
 */
public class LibStickersActivity extends FragmentActivity {

    public interface Callback {
        void onError();

        void onSuccess();
    }

    ProgressBar progressBar;

    static void saveLastTime(Context context) {
        LibStickersFragment.saveLastTime(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_stickers);
        progressBar = (ProgressBar) findViewById(R.id.lib_stickers_progress);
        loadGroups();
    }

    void loadGroups() {
        // The fragment needs the kept config, so without it the config is fetched instead.
        if (PreferenceUtil.get(this, "config", "stickerconfig") == null) {
            progressBar.setVisibility(View.VISIBLE);
            ConfigLoader.get(this).load(new StickerConfigListener(this, new LibActivityListener(this)));
            // Returns with no fragment; nothing here shows one until the loader's listeners act.
            return;
        }
        Bundle args = new Bundle();
        // The extra "index" reaches the fragment as "init_index"; the defaults are mode 1 and
        // index 0.
        args.putInt("mode", getIntent().getIntExtra("mode", 1));
        args.putInt("init_index", getIntent().getIntExtra("index", 0));
        LibStickersFragment fragment = new LibStickersFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, as can happen when a fetch finishes in the background.
        getSupportFragmentManager().beginTransaction().replace(R.id.lib_stickers_container, fragment)
                .commitAllowingStateLoss();
    }

    /** A group downloaded from its preview (request 10100) is the store's answer too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent is skipped, so only a result that carries the group name is
        // forwarded.
        if (requestCode == 10100 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
