/*
 * A FrameLayout that inflates view_back_ad_style into itself and wires the layout's positive and
 * delete buttons to BackAdPositiveListener and BackAdDeleteListener. Those helper classes, along
 * with BackAdEventHandler and ExitDialogConfirmListener, read and write the package-private
 * listener, adLoaded, dialog and popupWindow fields directly, so these fields are state shared
 * across the package. Callers register a BackAdListener to get positive, delete and loaded events.
 * They can also put content into the native container returned by getLy_back_ad_native_container.
 */
package org.ixvoro.slideshow.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.view.view_native_layout;

import org.ixvoro.slideshow.useless.IAd;

public class BackAdView extends FrameLayout implements IAd {

    private View contentChild;
    private View rootView;
    private boolean shown = false;

    public FrameLayout container;
    private Context context;

    /**
     * Shared with the package's handler classes: they call this listener only after a null check,
     * and BackAdEventHandler sets adLoaded.
     */
    BackAdListener listener;
    boolean adLoaded = false;

    /**
     * Either field may be null; each click handler checks for null before dismissing.
     */
    Dialog dialog;
    PopupWindow popupWindow;

    public BackAdView(Activity activity) {
        super(activity);
        // Takes the first child of the activity's android.R.id.content frame, which is null if
        // that frame has no child yet.
        this.contentChild = findContentChild(activity);
        initViews(activity);
    }

    @Override
    public void doSomething() {
    }


    public FrameLayout getLy_back_ad_native_container() {
        return container;
    }


    /**
     * Replaces any earlier listener; passing null turns events off, since every caller checks for
     * null first.
     */
    public void setOnBackAdNativeItemListener(BackAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * On API levels above 14 this runs loadAd and then release; any Throwable from either is
     * swallowed, so show never throws.
     */
    public void show() {

        try {
            if (Build.VERSION.SDK_INT > 14) {
                loadAd();
                release();
            }
        } catch (Throwable ignored) {
        }

    }

    @Override
    public void rest() {

    }


    public view_native_layout getVnative_layout_back() {
        return null;
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflated with this view's layout params, then added to this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_back_ad_style, this, false);
        addView(rootView);
        container = rootView.findViewById(R.id.ly_back_ad_container);

        rootView.findViewById(R.id.btn_positive).setOnClickListener(new BackAdPositiveListener(this));

        rootView.findViewById(R.id.btn_giftad_delete).setOnClickListener(new BackAdDeleteListener(this));
    }

    private View findContentChild(Activity context) {
        ViewGroup rootContent = context.findViewById(android.R.id.content);
        return rootContent.getChildAt(0);
    }


    public void loadAd() {


    }

    public void pause() {

    }

    public void release() {

    }

    /**
     * onPositiveClick comes from the positive button or the exit-dialog confirm, onDeleteClick
     * from the delete button, and onAdLoaded from BackAdEventHandler.markLoaded.
     */
    public interface BackAdListener {
        void onPositiveClick();

        void onDeleteClick();

        void onAdLoaded();
    }


}
