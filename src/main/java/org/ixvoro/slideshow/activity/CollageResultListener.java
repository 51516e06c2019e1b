/*
 * Passes an image loader's lifecycle on to the collage activity. The start and end callbacks show
 * and hide progress. Loaded bitmaps are stored on the activity before its template and collage
 * view are rebuilt.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.zenritec.collage.loader.CollageImageLoader;
import com.zenritec.collage.template.adapter.TemplateAdapter;

import java.util.List;

class CollageResultListener implements CollageImageLoader.ImageLoadCallback {
    final CollageActivityNew collageActivity;

    CollageResultListener(CollageActivityNew activity) {
        this.collageActivity= activity;
    }

    @Override
    public void onLoadStart() {
        collageActivity.showProgress();
    }

    @Override
    public void onLoadEnd() {
        collageActivity.dismissProgress();
    }

    @Override
    public void onImagesLoaded(List<Bitmap> bitmaps) {
        // The list is assigned before it is checked, so a null or empty result still replaces the
        // previous bitmaps.
        collageActivity.bitmapList = bitmaps;
        // A null or empty list skips template loading and only shows a long toast.
        if (collageActivity.bitmapList != null && collageActivity.bitmapList.size() >= 1) {
            // A new adapter is made only for exactly one image; with two or more, the adapter
            // already on the activity is kept.
            if (collageActivity.bitmapList.size() == 1){
                // Width and height go to the adapter only when the bitmap exists and has a
                // positive width; otherwise the count-only constructor is used.
                if (bitmaps.get(0) != null && bitmaps.get(0).getWidth() > 0){
                    collageActivity.templateAdapter = new TemplateAdapter(collageActivity, collageActivity.bitmapList.size()
                            , bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight()
                    );
                } else {
                    collageActivity.templateAdapter = new TemplateAdapter(collageActivity, collageActivity.bitmapList.size());
                }
            }
            collageActivity.loadTemplate();
            collageActivity.refreshCollageView();
            collageActivity.dismissProgress();

        } else {
            Toast.makeText(collageActivity, "Image is not exist!", Toast.LENGTH_LONG).show();
        }
    }
}
