/*
 * Builds the collage screen from the picture strings in the intent extra "uris", which
 * CollageImageLoader loads at IMAGE_SIZE and delivers through CollageResultListener. Each bottom
 * tab builds its panel anew inside subFunctionLayout. closeAllPanels is the single reset: it
 * empties that area, puts back the bottom margin and unmarks the tab, so every panel opener calls
 * it first. Editing a cell goes from togglePhotoEditBar to toggleFilterBar, and then to
 * onBitmapSelected, which opens the FilterView; Cancel restores the picture the cell had before.
 * loadTemplate needs bitmapList to be filled before it runs.
 */
package org.ixvoro.slideshow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.calnovio.instafilter.filter.FilterEffect;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.ixvera.android.gms.ads.InterstitialAd;
import com.zenritec.collage.frame.res.FrameBorderRes;
import com.zenritec.collage.loader.CollageImageLoader;
import com.zenritec.collage.template.TemplateRes;
import com.zenritec.collage.template.adapter.TemplateAdapter;
import com.zenritec.collage.view.TemplateView;
import com.zenritec.collage.widget.background.CollageBackgroundView;
import com.zenritec.collage.widget.collage.ViewTemplateFrame;
import com.zenritec.collage.widget.collage.ViewTemplateRatio;
import com.zenritec.collage.widget.gradient.GradientBarView;
import com.zenritec.collage.widget.photoedit.PhotoEditBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.filter.view.FilterView;
import org.ixvoro.slideshow.sticker.StickerView;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.view.ViewTemplateBottomBar;
import org.ixvoro.slideshow.view.ViewTemplateBottomBar.TemplateBottomItem;
import org.ixvoro.sys.activity.FragmentActivityTemplate;
import org.ixvoro.sys.util.ScreenUtil;

/**
 * The collage maker: the picked pictures (extra "uris") in a layout, with its panels for the
 * layout, gap and shadow, ratio, frame, background, gradient and stickers; a tapped cell gets the
 * flip, turn and filter bar. Save writes the collage as a picture and opens ShareActivity_pic.
 */
public class CollageActivityNew extends FragmentActivityTemplate implements View.OnClickListener,
        ViewTemplateBottomBar.OnTemplateBottomBarItemClickListener, TemplateAdapter.OnTemplateSelectListener,
        FilterView.FilterListener {
    /**
     * Size handed to CollageImageLoader for the pictures it loads.
     */
    private static final int IMAGE_SIZE = 1024;
    /**
     * Width in pixels of the saved picture.
     */
    private static final int SAVE_WIDTH = 1080;
    /**
     * Width of the small collage picture on which the filter bar previews its filters.
     */
    private static final int FILTER_SAMPLE_WIDTH = 120;

    TemplateView templateView;
    TemplateAdapter templateAdapter;
    /**
     * The loaded pictures; loadTemplate and every layout switch pass this same list.
     */
    List<Bitmap> bitmapList;
    Bitmap lastBitmap;
    FrameBorderRes frameBorder;
    String frameName;
    int backgroundPos;
    GradientBarView gradientBar;
    RelativeLayout subFunctionLayout;
    /** The panels' distance from the bottom, in dp: the bottom bar's height. */
    int bottomMargin = 56;
    ViewTemplateBottomBar bottomBar;
    /**
     * True while a tab's panel is open; closeAllPanels clears it.
     */
    boolean bottomPanelOpen;
    SeekBar outerSeekBar;
    /**
     * The gap bar's position, 0..100 by the SeekBar's default maximum.
     */
    int outerSeekValue;
    /**
     * The shadow bar's position, 0..30 as set up in the Adjust panel.
     */
    int shadowValue;
    final Handler handler = new Handler();
    private InterstitialAd interstitialAd;
    /**
     * The tab whose panel is open, kept so that closing can unmark it.
     */
    private TemplateBottomItem openItem;
    /**
     * The cell the edit and filter bars act on; togglePhotoEditBar sets it.
     */
    private RelativeLayout selectedCell;
    /** The selected cell's picture as the filter bar opened, which Cancel puts back. */
    private Drawable pictureBeforeFilter;
    private StickerView stickerView;

    static InterstitialAd getInterstitialAd(CollageActivityNew activity) {
        return activity.interstitialAd;
    }

    /**
     * Builds a new toast on each call and does not show it; the caller decides when.
     */
    static Toast getExitNotice(CollageActivityNew activity) {
        return Toast.makeText(activity, R.string.collage_not_saved, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_new);
        templateView = (TemplateView) findViewById(R.id.templateView);
        subFunctionLayout = (RelativeLayout) findViewById(R.id.sub_function_layout);
        bottomBar = (ViewTemplateBottomBar) findViewById(R.id.bottom_bar);
        bottomBar.setOnTemplateBottomBarItemClickListener(this);
        findViewById(R.id.collage_back).setOnClickListener(this);
        findViewById(R.id.collage_save).setOnClickListener(this);
        templateView.setOnItemSelectListener(new CollageTemplateListener(this));
        templateView.setOnBitmapCreatedListener(new CollageTemplateBitmapListener(this));
        // A missing extra becomes an empty list, so the loader always receives a list.
        ArrayList<String> uris = getIntent().getStringArrayListExtra("uris");
        if (uris == null) {
            uris = new ArrayList<String>();
        }
        new CollageImageLoader(this, uris, IMAGE_SIZE).load(new CollageResultListener(this));
    }

    /** Kept for the background panel, which calls it before each pick; it does nothing. */
    void reserved() {
    }

    /** The layouts follow the pictures that loaded; a video picked with them is left out. */
    void loadTemplate() {
        // An adapter is only built for two or more pictures, sized by their count; the first of
        // its layouts is then applied to the pictures.
        if (bitmapList.size() >= 2) {
            templateAdapter = new TemplateAdapter(this, bitmapList.size());
        }
        templateAdapter.setOnTemplateSelectListener(this);
        templateView.setTemplate(templateAdapter.getItem(0), bitmapList);
    }

    void refreshCollageView() {
        // The 0..100 gap value becomes a fraction: 25 gives 0.25.
        templateView.setGap(outerSeekValue / 100f);
        templateView.setShadowValue(shadowValue);
    }

    /** Another layout keeps the ratio chosen. */
    @Override
    public void onTemplateSelected(TemplateRes template, int position) {
        // The ratio is read before the switch and set again after it, so the chosen ratio wins
        // whatever setTemplate does to it.
        float ratio = templateView.getRatio();
        templateView.setTemplate(template, bitmapList);
        templateView.setRatio(ratio);
    }

    void setCollageGap(float gap) {
        templateView.setGap(gap);
    }

    /** The collage's width divided by its height. */
    void setScale(float scale) {
        templateView.setRatio(scale);
    }

    void closeAllPanels() {
        subFunctionLayout.removeAllViews();
        ((RelativeLayout.LayoutParams) subFunctionLayout.getLayoutParams()).bottomMargin = ScreenUtil.dip2px(this, bottomMargin);
        subFunctionLayout.requestLayout();
        // Cleared together with the panels; onActivityResult checks stickerView to tell whether
        // the sticker panel is still open.
        gradientBar = null;
        stickerView = null;
        if (openItem != null) {
            bottomBar.setItemSelected(openItem, false);
            openItem = null;
        }
        bottomPanelOpen = false;
    }

    private void showPanel(View panel) {
        subFunctionLayout.addView(panel, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /** A tab opens its panel, or closes it when it is open. */
    @Override
    public void onItemClick(TemplateBottomItem item) {
        // The gradient bar's own close leaves its tab marked: an empty panel area counts as closed.
        boolean wasOpen = bottomPanelOpen && item == openItem && subFunctionLayout.getChildCount() > 0;
        // Every tab press resets first, so at most one panel sits in the area; wasOpen is read
        // before this call because the call clears the state it reads.
        closeAllPanels();
        // Tapping the open tab again just leaves it closed, and no panel opens until loadTemplate
        // has built the layouts.
        if (wasOpen || templateAdapter == null) {
            return;
        }
        if (item == TemplateBottomItem.Template) {
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(templateAdapter);
            showPanel(list);
        } else if (item == TemplateBottomItem.Adjust) {
            LinearLayout panel = new LinearLayout(this);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(0xff303030);
            outerSeekBar = new SeekBar(this);
            // New bars start from the stored values, so reopening the panel shows the last
            // setting.
            outerSeekBar.setProgress(outerSeekValue);
            outerSeekBar.setOnSeekBarChangeListener(new CollageSeekBarListener(this));
            SeekBar shadowBar = new SeekBar(this);
            shadowBar.setMax(30);
            shadowBar.setProgress(shadowValue);
            shadowBar.setOnSeekBarChangeListener(new CollageShadowSeekListener(this));
            panel.addView(outerSeekBar);
            panel.addView(shadowBar);
            showPanel(panel);
        } else if (item == TemplateBottomItem.Ratio) {
            ViewTemplateRatio ratio = new ViewTemplateRatio(this);
            ratio.setRatio(templateView.getRatio());
            ratio.setOnRatioChangeListener(new CollageRatioListener(this));
            showPanel(ratio);
        } else if (item == TemplateBottomItem.Frame) {
            ViewTemplateFrame frame = new ViewTemplateFrame(this);
            frame.setOnFrameSelectListener(new CollageFrameSelectListener(this));
            showPanel(frame);
        } else if (item == TemplateBottomItem.Background) {
            CollageBackgroundView background = new CollageBackgroundView(this);
            background.setOnBackgroundSelectListener(new BackgroundSelectListener(this));
            showPanel(background);
        } else if (item == TemplateBottomItem.Gradient) {
            // The gradient bar covers the tabs; closing it puts the margin back.
            ((RelativeLayout.LayoutParams) subFunctionLayout.getLayoutParams()).bottomMargin = 0;
            gradientBar = new GradientBarView(this);
            gradientBar.setOnGradientBarListener(new CollageGradientListener(this));
            showPanel(gradientBar);
        } else {
            stickerView = new StickerView(this);
            stickerView.setOnStickerItemClickListener(new TemplateSelectListener(this));
            showPanel(stickerView);
        }
        openItem = item;
        bottomBar.setItemSelected(item, true);
        bottomPanelOpen = true;
    }

    /** The flip, turn and filter bar for the tapped cell. */
    void togglePhotoEditBar(RelativeLayout cell) {
        closeAllPanels();
        // Kept for the filter steps, which act on the first child of this cell, its ImageView.
        selectedCell = cell;
        PhotoEditBarView bar = new PhotoEditBarView(this);
        bar.setOnPhotoEditListener(new CollagePhotoEditListener(this));
        showPanel(bar);
    }

    /** Asks the collage for a small picture, on which the filter bar shows its filters. */
    void toggleFilterBar() {
        templateView.createBitmap(FILTER_SAMPLE_WIDTH);
    }

    void onBitmapSelected(Bitmap bitmap) {
        closeAllPanels();
        // Kept so that onCancel can put the picture back.
        pictureBeforeFilter = ((ImageView) selectedCell.getChildAt(0)).getDrawable();
        FilterView filterView = new FilterView(this, 0, bitmap);
        // Hides the FilterView's image list, so only the filter choices remain.
        filterView.getImgListView().setVisibility(View.GONE);
        filterView.setOnInshotSquareFilterViewListener(this);
        showPanel(filterView);
    }

    /** The filter goes on the cell's picture as flipped and turned, without a filter, so filters do not add up. */
    @Override
    public void onFilterResult(List<VideoImageRes> images, FilterEffect effect) {
        ((ImageView) selectedCell.getChildAt(0)).setImageBitmap(effect.apply(templateView.getImage(selectedCell)));
    }

    @Override
    public void onCancel() {
        ((ImageView) selectedCell.getChildAt(0)).setImageDrawable(pictureBeforeFilter);
        // The picture is restored before the panels close; selectedCell and pictureBeforeFilter
        // stay set afterwards.
        closeAllPanels();
    }

    @Override
    public void onClose() {
        closeAllPanels();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sticker store and a group's download (10101, 10100) answer with the group to show.
        if (resultCode == RESULT_OK && data != null && stickerView != null) {
            stickerView.showGroup(data.getStringExtra("group_name"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.collage_save) {
            // Panels are closed and the progress is shown before saving; CollageSaveListener
            // receives the result.
            closeAllPanels();
            showProgress();
            String name = getString(R.string.app_name);
            // The name is the app name plus the current time in milliseconds, inside a folder with
            // the app's name on external storage.
            File file = new File(Environment.getExternalStorageDirectory(), name + "/" + name + "_" + System.currentTimeMillis() + ".jpg");
            templateView.save(file, SAVE_WIDTH, new CollageSaveListener(this));
        } else {
            onBackPressed();
        }
    }

    /** Back asks first, as the template's own back key would finish at once. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            // Returning true marks the key as handled, so no other handler finishes the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Nothing is finished here; the OK button's listener decides what happens.
        new AlertDialog.Builder(this).setMessage(R.string.collage_exit_message)
                .setPositiveButton(android.R.string.ok, new CollageExitClickListener(this))
                .setNegativeButton(android.R.string.cancel, new CollageDismissListener(this)).show();
    }

    void releaseResources() {
        // Only the references are dropped; the bitmaps are not recycled here.
        bitmapList = null;
        lastBitmap = null;
    }
}
