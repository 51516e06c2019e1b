/*
 * Custom view that shows a native download ad card. Construction inflates a wrapper layout into
 * this FrameLayout and separately inflates the card layout, keeping references to its child views.
 * requestAd builds an ad loader for the current unit id with video set to start muted, gives this
 * view to NativeAdLoadedListener and DownloadAdListener, and sends a request. The unit id defaults
 * to "download_native"; setOid or the two-argument constructor replaces it, and it must be set
 * before requestAd to reach the loader. populateAdView fills a card from a loaded ad, and show,
 * hide and getIsShow work through this view's visibility.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.android.gms.ads.AdLoader;
import com.ixvera.android.gms.ads.AdRequest;
import com.ixvera.android.gms.ads.VideoOptions;
import com.ixvera.android.gms.ads.formats.MediaView;
import com.ixvera.android.gms.ads.formats.NativeAdOptions;
import com.ixvera.android.gms.ads.formats.UnifiedNativeAd;
import com.ixvera.android.gms.ads.formats.UnifiedNativeAdView;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AdmobNaitveDownloadAd extends FrameLayout {
    private UnifiedNativeAdView nativeAdView;
    private UnifiedNativeAdView adView;
    private RelativeLayout bigAd;
    private ImageView cardIcon;
    private TextView cardName;
    private TextView cardDes;
    private ImageView cardImage;
    private View cardLabel;
    private String adUnitId = "download_native";
    private Handler handler = new Handler();
    private int width = 320;

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as parent with attachToRoot true adds the wrapper layout as a child of this
        // view.
        layoutInflater.inflate(R.layout.view_admob_layout, this, true);
        // Inflated with a null parent, so the card is not attached to any view here and its root
        // layout_ attributes are not applied.
        nativeAdView = (UnifiedNativeAdView) layoutInflater.inflate(
                R.layout.view_download_common_native_am, null);
        bigAd = (RelativeLayout) nativeAdView.findViewById(R.id.big_ad);
        cardName = (TextView) nativeAdView.findViewById(R.id.card_name);
        cardIcon = (ImageView) nativeAdView.findViewById(R.id.card_icon);
        cardDes = (TextView) nativeAdView.findViewById(R.id.card__des);
        cardImage = (ImageView) nativeAdView.findViewById(R.id.card_image);
        // The field is typed View, so the ImageView cast only checks the view's type at lookup.
        cardLabel = (ImageView) nativeAdView.findViewById(R.id.card_label);


    }

    private ImageLoader imageLoader;
    /**
     * Status flag returned by getIsSuccess; starts false for each new view.
     */
    boolean loaded = false;

    public void requestAd() {
        Log.d("AdmobNaitveDownloadAd"," load");
        // Gets the shared image loader singleton and initializes it with default settings on every
        // request.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(config);

        // Reads adUnitId at this point, so a later setOid call does not change a request already
        // built.
        final AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        Log.d("AdmobNaitveDownloadAd", "load pid=" + adUnitId);
        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);


        // Passes this view to the listener so its callbacks can reach the host that issued the
        // request.
        AdLoader adLoader = builder
                .withAdListener(new DownloadAdListener(this))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public boolean getIsShow() {
        // Only VISIBLE counts as shown; INVISIBLE, as set by hide, and GONE both return false.
        if (getVisibility() == VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsSuccess() {
        return loaded;
    }

    public void loadAd() {
        requestAd();
    }

    public void show() {
        setVisibility(View.VISIBLE);

    }

    public void hide() {
        // INVISIBLE keeps the view's space in the layout, so surrounding views do not shift.
        setVisibility(View.INVISIBLE);
    }

    private void onLoadComplete() {
    }

    /**
     * Expects adView to contain views with these ids; the casts below require the headline, body
     * and call-to-action views to be TextViews and the icon to be an ImageView.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Attach the media view.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.am_media);
        adView.setMediaView(mediaView);
        mediaView.setVisibility(View.VISIBLE);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.card_name));
        adView.setBodyView(adView.findViewById(R.id.card__des));
        adView.setCallToActionView(adView.findViewById(R.id.card_btn));
        adView.setIconView(adView.findViewById(R.id.card_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide optional assets that the ad does not provide.
        if (nativeAd.getBody() == null) {
            // Body and call-to-action use INVISIBLE, which keeps their space, while a missing icon
            // uses GONE below, which frees its space.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }


        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Register the native ad with its view.
        adView.setNativeAd(nativeAd);

    }

    public void setOid(String oid) {
        this.adUnitId = oid;
    }

    public void release() {

    }
    private Context context;

    /**
     * The XML constructors keep the default unit id; only the two-argument constructor sets one.
     */
    public AdmobNaitveDownloadAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AdmobNaitveDownloadAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public AdmobNaitveDownloadAd(Context context, String oid) {
        super(context);
        this.context = context;
        // The id is set before the views are inflated so that a later requestAd uses it.
        setOid(oid);
        initViews();
    }

    public String getClassName() {
        return "AdmobNaitveDownloadAd";
    }

    public void setBigImageLightShow(boolean opend) {

    }
}
