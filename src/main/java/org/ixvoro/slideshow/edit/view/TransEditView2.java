/*
 * Transition-editing panel. It inflates view_trans_edit into itself, wires its buttons and
 * transition toolbar to listener classes that hold this view, and lets the host supply the image
 * list, the list listener and a TransEditListener. The image list can animate between its layout
 * height and a near-full-screen height, and ExpandAnimatorUpdateListener moves the toolbar margin
 * with it. release recycles the bitmap and clears the list's selection.
 */
package org.ixvoro.slideshow.edit.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.trans.TransManager;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.slideshow.widget.TransToolBar;
import org.ixvoro.sys.util.ScreenUtil;

public class TransEditView2 extends FrameLayout implements IEditView {
    /**
     * Package-visible; the listener classes in this package read it directly.
     */
    ImageListView2 imgListView;
    /**
     * The listener stored by setImageListViewRandomListener; TransItemClickListener calls its
     * onConfirm.
     */
    TransEditListener randomListener;

    public interface TransEditListener {
        void onConfirm(List<VideoImageRes> selectList, TransRes transType);

        void onClose();

        void onCancel();

        void onRandom();
    }

    private ImageListView.ImageListViewListener imageListListener;
    private int type = 0;
    private Bitmap bitmap = null;
    private List<VideoImageRes> srcList = null;
    private Context context;
    /**
     * Both are placeholders until initViews reads the layout height and works out the expanded
     * height.
     */
    private int collapsedHeight = 100;
    private int expandedHeight = 100;

    /**
     * Fields are assigned before inflating, because initViews reads context to work out the
     * expanded height.
     */
    public TransEditView2(Context context, int type, Bitmap bitmap) {
        super(context);
        this.context = context;
        this.type = type;
        this.bitmap = bitmap;
        inflateLayout(context);
    }

    private void initViews() {
        imgListView = (ImageListView2) this.findViewById(R.id.imgListView);
        // Must run after inflation; the collapsed height is whatever height the layout gives the
        // list.
        collapsedHeight = imgListView.getLayoutParams().height;
        // The expanded height leaves 130 dp of the screen free; a 1920 px tall screen at 3x
        // density gives 1920 − 390 = 1530 px.
        expandedHeight = ScreenUtil.getScreenHeight(context) - ScreenUtil.dip2px(context, 130f);
        findViewById(R.id.edit_view_cancel).setOnClickListener(new TransCancelClickListener(this));
        findViewById(R.id.edit_view_confirm).setOnClickListener(new TransConfirmClickListener(this));
        findViewById(R.id.trans_random).setOnClickListener(new TransRandomClickListener(this));
        findViewById(R.id.trans_random_image).setOnClickListener(new TransRandomImageClickListener(this));
        initToolBar();
    }

    private void initToolBar() {
        TransToolBar toolBar = (TransToolBar) this.findViewById(R.id.tb_trans);
        toolBar.setOnItemClickListener(new TransItemClickListener(this));
    }

    public void refresh() {
        if (imgListView != null) {
            imgListView.refreshAdapter();
        }

    }

    public void setTransManager(TransManager transManager) {
    }

    public ImageListView2 getImgListView() {
        return imgListView;
    }

    /**
     * Stored and forwarded; the null check covers the case where the list view was not found.
     */
    public void setImageListViewListener(ImageListView.ImageListViewListener listener) {
        imageListListener = listener;
        if (imgListView != null) {
            imgListView.setImageListViewListener(imageListListener);
        }
    }

    /**
     * The listener set here is the one TransItemClickListener calls with onConfirm when a toolbar
     * item is clicked.
     */
    public void setImageListViewRandomListener(TransEditListener listener) {
        randomListener = listener;
    }

    public void setSrcList(List<VideoImageRes> list) {
        srcList = list;
        if (imgListView != null) {
            imgListView.setSrcList(srcList);
        }
    }


    private void inflateLayout(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // FrameLayout and findViewById works right after.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_trans_edit, this, true);
        initViews();
    }

    /**
     * The bitmap is recycled once and then nulled, so a second release call skips it.
     */
    public void release() {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        if (imgListView != null) {
            imgListView.clearSelection();
        }
    }

    @Override
    public void cantWork() {

    }

    @Override
    public void didntWork() {

    }

    /**
     * Toggles between two heights. When the list reports push selected, the list animates back to
     * the collapsed height; otherwise it expands. Either way it animates from the current height
     * over 500 ms.
     */
    public void collapse() {
        if (imgListView != null) {
            int startHeight = imgListView.getLayoutParams().height;    // 起始高度
            int finalHeight = expandedHeight;
            int collapseFinal = collapsedHeight;
            if (imgListView.isPushSelected() == true)
            {
                finalHeight = collapseFinal;
                // The expand status is set before the animation starts, so the list holds the
                // target state at once.
                imgListView.setExpandStatu(false);
            } else {
                finalHeight = expandedHeight;
                imgListView.setExpandStatu(true);
            }

            // Going from 300 px to 1530 px, each frame sets the list height and the toolbar margin
            // to the interpolated value.
            ValueAnimator a = ValueAnimator.ofInt(startHeight, finalHeight);
            a.addUpdateListener(new ExpandAnimatorUpdateListener(this));
            a.setDuration(500);
            a.start();
        }
    }
}
