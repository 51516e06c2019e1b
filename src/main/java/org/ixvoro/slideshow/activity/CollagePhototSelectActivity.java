/*
 * Lets the user pick up to nine items through the inherited multi-selector. When selection
 * finishes, it opens the collage editor with the chosen URIs as strings. Launch extras set the
 * menu mode; in mode 1, a Gif bottom type also reads a file type and path, and a Sticker bottom
 * type reads a group name. An optional banner icon from the recommendation config is loaded on
 * create.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calnovio.videoeditor.activity.VideoEditorActivity;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.mutimediaselector.MultiVideoImageSelectorActivity;
import org.ixvoro.slideshow.rec.RecBean;
import org.ixvoro.slideshow.rec.RecConfigManager;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.util.ScreenUtil;

public class CollagePhototSelectActivity extends MultiVideoImageSelectorActivity {

    ImageView iconView;
    FrameLayout container;

    /**
     * Stays 2 when the launching intent has no menu_mode extra.
     */
    private int menuMode = 2;
    /**
     * Set only for the Gif bottom type in menu mode 1; -1 otherwise.
     */
    private int fileType = -1;
    private int bottomType;
    private String filePath;
    private String groupName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxCount(9);
        Intent intent = getIntent();
        menuMode = intent.getIntExtra("menu_mode", 2);
        // bottom_type is compared with enum ordinals, so the sender must put the ordinal() of a
        // BottomType.
        if (menuMode == 1) {
            bottomType = intent.getIntExtra("bottom_type", -1);
            if (bottomType == VideoEditorActivity.BottomType.Gif.ordinal()) {
                fileType = intent.getIntExtra("fileType", -1);
                filePath = intent.getStringExtra("filePath");
            } else if (bottomType == VideoEditorActivity.BottomType.Sticker.ordinal()) {
                groupName = intent.getStringExtra("group_name");
            }
        }
        setMenuMode(menuMode);
        initViews();
        loadIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
    }

    private void loadIcon() {
        // When pickGalleryBanner returns null, no icon view is created and iconView stays null.
        RecBean bean = RecConfigManager.getInstance(this).pickGalleryBanner();
        if (bean == null) {
            return;
        }
        iconView = new ImageView(this);
        // Width -1 is MATCH_PARENT; the height is 50 dp converted to pixels for this screen.
        iconView.setLayoutParams(new ViewGroup.LayoutParams(-1, ScreenUtil.dip2px(this, 50.0F)));
        BannerImageTarget iconListener = new BannerImageTarget(this, bean);
        RequestManager requestManager = Glide.with(this);
        // DiskCacheStrategy.ALL keeps both the original and the transformed image on disk for this
        // manager's requests.
        requestManager.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
        // Glide delivers the downloaded icon to BannerImageTarget rather than straight into an
        // ImageView.
        requestManager.load(bean.getIcon_link()).into(iconListener);
        iconView.setOnClickListener(new BannerClickListener(this, bean));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemSelected(MediaItemRes Res) {
    }

    @Override
    public void onUrisSelected(List<Uri> list) {
    }

    /**
     * Converts each selected URI to its string form for the collage activity's uris extra. An
     * empty selection starts nothing.
     */
    @Override
    public void onSelectFinished(List<Uri> uris, List<MediaItemRes> list1) {
        ArrayList uriList = new ArrayList();
        Intent intent = new Intent(this, CollageActivityNew.class);
        for (int i = 0; i < uris.size(); i++) {
            uriList.add(((Uri) uris.get(i)).toString());
        }

        // The intent is built before this check, but an empty list returns before it is started.
        if (uriList.size() < 1) {
            return;
        }
        intent.putStringArrayListExtra("uris", uriList);
        startActivity(intent);
    }

    private void addContainerView(ViewGroup parent, String type) {
    }
}
