/*
 * Inflates view_base_edit into itself and wires its buttons. Cancel, time, copy and motion go to
 * helper listener classes that are given this view; confirm closes the time editor and then calls
 * OnEditListener.onConfirm. The fields are package-visible, so those helpers can reach them, and
 * the image list is the same object that the ImageListView holds.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.utils.VideoImageRes;

/**
 * The edit panel of the slideshow: the image grid (select, reorder, delete), and buttons that set
 * the selected images' duration in the time editor, copy them, and switch motion on or off.
 */
public class BaseEditView extends FrameLayout {
    Context context;
    TimeEditView timeEditView;
    /**
     * The only state isEditing reports; it turns false in exitEditing.
     */
    boolean timeEditVisible = false;
    List<VideoImageRes> imageList;
    /**
     * Motion starts on and is recomputed in setSrcList.
     */
    boolean animationOn = true;
    ImageListView imgListView;
    OnEditListener listener;

    public interface OnEditListener {
        void onImagesChanged();

        void onCancel();

        void onConfirm();

        void onDurationChanged(List<VideoImageRes> list, float duration);
    }

    public BaseEditView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_base_edit, this, true);
        imgListView = (ImageListView) findViewById(R.id.imgListView);
        findViewById(R.id.edit_view_cancel).setOnClickListener(new EditViewCancelClickListener(this));
        findViewById(R.id.edit_view_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is closed first, so the host already sees isEditing() as false inside
                // onConfirm.
                exitEditing();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.edit_time).setOnClickListener(new TimeEditToggleClickListener(this));
        findViewById(R.id.edit_copy).setOnClickListener(new CopyClickListener(this));
        findViewById(R.id.animation_imgView).setOnClickListener(new AnimationToggleClickListener(this));
    }

    public ImageListView getImgListView() {
        return imgListView;
    }

    public void setSrcList(List<VideoImageRes> list) {
        // The list is not copied: this view and imgListView share one object.
        imageList = list;
        imgListView.setSrcList(list);
        // Only the first image decides; a null or empty list counts as on. Example: if image 0 has
        // motion disabled, animationOn is false and the motion button is shown selected.
        animationOn = list == null || list.isEmpty() || list.get(0).isMotionEnabled();
        findViewById(R.id.animation_imgView).setSelected(!animationOn);
    }

    public void setImageListViewListener(ImageListView.ImageListViewListener listener) {
        imgListView.setImageListViewListener(listener);
    }

    public void setBaseEditViewChangedListener(OnEditListener listener) {
        this.listener = listener;
    }

    /** The push button: the image grid grows to most of the screen, or back. */
    public void collapse() {
        imgListView.toggleExpand();
    }

    /** Whether the time editor is open. */
    public boolean isEditing() {
        return timeEditVisible;
    }

    public void exitEditing() {
        // The reference in timeEditView is kept. ViewGroup.removeView does nothing when the view
        // isn't currently a child.
        timeEditVisible = false;
        if (timeEditView != null) {
            ((FrameLayout) findViewById(R.id.base_edit_view)).removeView(timeEditView);
        }
    }

    /**
     * After this, the confirm button no longer reaches the old host, because listener is null.
     */
    public void release() {
        exitEditing();
        imgListView.clearSelection();
        listener = null;
    }
}
