/*
 * Previews one store group and downloads it. The icon and then each sticker are fetched one at a
 * time into the group's ".part" folder, each file's success starting the next. When all are in,
 * the folder is renamed to the group's name, StickerData is reloaded so the group reads as on the
 * device, and the name is returned. A locked group shows its VIP value on a disabled button.
 */
package org.ixvoro.slideshow.sticker.online;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.io.File;
import java.util.List;

import org.ixvoro.slideshow.sticker.StickerData;
import org.ixvoro.slideshow.sticker.StickerHelper;
import org.ixvoro.slideshow.sticker.StickerStorage;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.sys.onlineImage.OnlineImageDownloader;

/**
 * A store group's preview and download: the group of the config whose uniqid is the extra
 * "resUniqid", with its name, picture and stickers, and a button that downloads its icon and
 * stickers into its folder under StickerStorage, where the pickers find it (at once when the extra
 * "download_into" is 1). When done, RESULT_OK carries the group's "group_name".
 */
public class OnlineDownloadView extends Activity implements View.OnClickListener {

    GroupRes group;
    List<String> stickers;
    private TextView downloadButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uniqid = getIntent().getStringExtra("resUniqid");
        for (GroupRes res : StickerData.get(this).getGroups()) {
            // If several groups share the uniqid, the last one in StickerData's order is used.
            if (res.getUniqid() != null && res.getUniqid().equals(uniqid)) {
                group = res;
            }
        }
        // An unknown uniqid closes the screen before any view is set.
        if (group == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_online_download);
        ((TextView) findViewById(R.id.online_download_name)).setText(group.getGroup_name());
        Glide.with(this).load(group.getBanner()).into((ImageView) findViewById(R.id.online_download_banner));
        stickers = JSON.parseArray(group.getThumbs(), String.class);
        ((GridView) findViewById(R.id.online_download_stickers)).setAdapter(new ArrayAdapter<String>(this, 0, stickers) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ImageView image = view != null ? (ImageView) view : new ImageView(getContext());
                Glide.with(getContext()).load(getItem(position)).into(image);
                return image;
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.online_download_progress);
        // One step for each sticker plus one for the icon. With 3 stickers the maximum is 4,
        // reached once the last file is in.
        progressBar.setMax(stickers.size() + 1);
        downloadButton = (TextView) findViewById(R.id.online_download_button);
        downloadButton.setOnClickListener(this);
        findViewById(R.id.online_download_back).setOnClickListener(this);
        if (!StickerHelper.isUnlocked(this, group)) {
            downloadButton.setText(String.valueOf(group.getVipValue()));
            downloadButton.setEnabled(false);
        } else if (getIntent().getIntExtra("download_into", 0) == 1) {
            // Starts at once, without a tap, when the caller asked for it and the group is
            // unlocked.
            download();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.online_download_button) {
            download();
        } else {
            finish();
        }
    }

    void download() {
        downloadButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        downloadFile(0);
    }

    private File partFolder() {
        // The ".part" suffix keeps StickerData.reload from taking a half-downloaded folder for a
        // whole group.
        return new File(StickerStorage.getDataStickersDir(this), group.getGroup_name() + ".part");
    }

    /** File 0 is the group's icon, the others its stickers; the folder gets its name when whole. */
    void downloadFile(int index) {
        progressBar.setProgress(index);
        // Index stickers.size() + 1 is reached only after every file has succeeded. With 3
        // stickers, files 0 to 3 are fetched and index 4 ends the download.
        if (index > stickers.size()) {
            // Renamed before the reload, so the reload finds the folder and marks the group as on
            // the device.
            partFolder().renameTo(new File(StickerStorage.getDataStickersDir(this), group.getGroup_name()));
            StickerData.get(this).reload();
            setResult(RESULT_OK, new Intent().putExtra("group_name", group.getGroup_name()));
            finish();
            return;
        }
        // Index 0 is the icon's URL, and index i is sticker i - 1 of the thumbs list.
        String url = index == 0 ? group.getIconFileName() : stickers.get(index - 1);
        // The sticker keeps the last segment of its URL as its file name. For example, a URL
        // ending in /stars/star1.png is saved as star1.png.
        String name = index == 0 ? "icon.png" : Uri.parse(url).getLastPathSegment();
        // Called before each file, so the folder exists even if it was removed between downloads.
        partFolder().mkdirs();
        OnlineImageDownloader.getInstance().download(this, url, partFolder() + "/" + name, new FileCallback(index));
    }

    class FileCallback implements OnlineImageDownloader.DownloadCallback {
        final int index;

        FileCallback(int index) {
            this.index = index;
        }

        @Override
        public void onSuccess(String fileString) {
            // The next file is requested only from here, so the files are fetched one after
            // another.
            downloadFile(index + 1);
        }

        @Override
        public void onFailure(Exception e) {
            // The files already fetched stay in the ".part" folder. Tapping again starts over from
            // index 0 and writes each file again.
            Toast.makeText(OnlineDownloadView.this, R.string.sticker_download_failed, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            downloadButton.setEnabled(true);
        }
    }
}
