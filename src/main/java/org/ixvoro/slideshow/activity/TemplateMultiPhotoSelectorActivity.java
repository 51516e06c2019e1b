/*
 * In add-image mode, onCreate indexes the show's current ImageMediaItems by path and preselects
 * them. onSelectFinished then rebuilds MediaStoragePaths.imageItems in selection order, reusing
 * the indexed item for each known path and creating a new item for the rest. An empty selection
 * changes nothing and keeps the screen open. The per-item callbacks are empty, so only the
 * finished list has any effect.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.mutimediaselector.MultiVideoImageSelectorActivity;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.media.MediaItemRes;

/**
 * Picks the slideshow's photos into MediaStoragePaths.imageItems. Opened with "AddImage", it
 * starts from the show's photos and returns result 2006, those photos as the same items, so the
 * show keeps their slides; otherwise it opens the slideshow.
 */
public class TemplateMultiPhotoSelectorActivity extends MultiVideoImageSelectorActivity {

    private boolean addImageMode;
    /**
     * Maps a path to the show's existing item. It is filled only in add-image mode and stays empty
     * otherwise, so every pick then becomes a new item.
     */
    private final Map<String, ImageMediaItem> showImages = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMenuMode(3);
        addImageMode = getIntent().getBooleanExtra("AddImage", false);
        // When the list is null, nothing is indexed or preselected, so the selector starts empty
        // even in add-image mode.
        if (addImageMode && MediaStoragePaths.imageItems != null) {
            List<MediaItemRes> current = new ArrayList<>();
            for (ImageMediaItem image : MediaStoragePaths.imageItems) {
                showImages.put(image.getPath(), image);
                current.add(new MediaItemRes(Uri.fromFile(new File(image.getPath())), image.getPath(), false, 0));
            }
            // The preselection is passed to the selector as one list, after all paths are indexed.
            setSelectedItems(current);
        }
    }

    @Override
    public void onItemSelected(MediaItemRes item) {
    }

    @Override
    public void onUrisSelected(List<Uri> list) {
    }

    @Override
    public void onSelectFinished(List<Uri> list, List<MediaItemRes> items) {
        // With nothing picked, the method returns without setting a result or finishing.
        if (items.isEmpty()) {
            return;
        }
        List<ImageMediaItem> images = new ArrayList<>();
        for (MediaItemRes item : items) {
            ImageMediaItem image = showImages.get(item.getPath());
            // Example: the show had A and B, and the user keeps B and adds C. The list becomes B's
            // old item followed by a new item for C, and A's item is dropped.
            images.add(image != null ? image : new ImageMediaItem(item.getPath()));
        }
        // The shared list is replaced as a whole, not merged.
        MediaStoragePaths.imageItems = images;
        if (addImageMode) {
            // The result carries no intent. The caller reads the new photos from
            // MediaStoragePaths.
            setResult(2006);
        } else {
            startActivity(new Intent(this, SlideShowActivity.class));
        }
        finish();
    }
}
