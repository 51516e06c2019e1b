/*
 * Frame layout for editing a video's opening and closing titles, with head and end sections,
 * preview images, edit controls and two pairs of confirm and cancel buttons. Each click is routed
 * to a small listener class that calls back into the TitleEditListener. The head and end selection
 * flags live on the view and are copied into the shared TitleEditState only when a confirm control
 * is pressed. The preview images are refreshed from the state's sticker bitmaps on every draw, so
 * setHeadEndText must be called before the view first draws.
 */
package com.calnovio.videoeditor.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.sys.sticker.core.StickerBase;

public class VideoTitleEditView extends FrameLayout {

    private View topCancelView;
    private View topConfirmView;
    private View cancelView;
    private View confirmView;

    private View headView;
    private View endView;

    private ImageView headTextView;
    private ImageView endTextView;

    private View headShowView;
    private View endShowView;
    private View headEditView;
    private View endEditView;

    /**
     * Must be non-null before the first draw, because dispatchDraw and the refresh methods read it
     * directly.
     */
    TitleEditState titleState;
    TitleEditListener listener;

    /**
     * Working selection shown in the UI; read and toggled by the head and end click listeners, and
     * copied to titleState only on confirm.
     */
    boolean headSelected = false;
    boolean endSelected = false;

    public VideoTitleEditView(Context context) {
        super(context);
        initView(context);
    }

    public VideoTitleEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoTitleEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Keeps the flag and the selected state of headView and headShowView in step, so drawables
     * that depend on the selected state follow the flag.
     */
    public void setHeadSelect(boolean select){
        headSelected = select;
        if(headSelected){
            headView.setSelected(true);
            headShowView.setSelected(true);
        }else{
            headView.setSelected(false);
            headShowView.setSelected(false);
        }
    }

    /**
     * Same as setHeadSelect for endView and endShowView.
     */
    public void setEndSelect(boolean select){
        endSelected = select;
        if(endSelected){
            endView.setSelected(true);
            endShowView.setSelected(true);
        }else{
            endView.setSelected(false);
            endShowView.setSelected(false);
        }
    }

    /**
     * Stores the caller's state object itself; later confirm clicks write into it, and the
     * previews are drawn from its bitmaps.
     */
    public void setHeadEndText(TitleEditState editState) {
        titleState = editState;
    }

    public void setOnVideoTitleClickListener(TitleEditListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Each listener receives this view and reads its package-private fields, so the listeners
     * observe selection changes made by one another.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_title_view, this, true);

        topCancelView = findViewById(R.id.top_cancel);
        topConfirmView = findViewById(R.id.top_confirm);
        cancelView = findViewById(R.id.cancel);
        confirmView = findViewById(R.id.confirm_btn);
        headTextView = (ImageView) findViewById(R.id.head_text_edit);
        endTextView = (ImageView) findViewById(R.id.end_text_edit);
        headView = findViewById(R.id.head_view);
        endView = findViewById(R.id.end_view);
        headShowView = findViewById(R.id.head_show);
        endShowView = findViewById(R.id.end_show);
        headEditView = findViewById(R.id.head_edit);
        endEditView = findViewById(R.id.end_edit);

        findViewById(R.id.panel).setOnClickListener(new PanelClickListener(this));
        findViewById(R.id.ly_top).setOnClickListener(new TopBarClickListener(this));
        findViewById(R.id.head).setOnClickListener(new HeadViewClickListener(this));
        findViewById(R.id.end).setOnClickListener(new EndViewClickListener(this));
        topConfirmView.setOnClickListener(new TopConfirmClickListener(this));
        topCancelView.setOnClickListener(new TopCancelClickListener(this));
        confirmView.setOnClickListener(new ConfirmClickListener(this));
        cancelView.setOnClickListener(new VideoTitleEditFirstClickListener(this));
        headEditView.setOnClickListener(new VideoTitleEditSecondClickListener(this));
        endEditView.setOnClickListener(new EndEditClickListener(this));
        headTextView.setOnClickListener(new HeadTextClickListener(this));
        endTextView.setOnClickListener(new EndTextClickListener(this));
    }

    /**
     * A sticker with no bitmap, or with a recycled bitmap, clears the preview instead, since a
     * recycled Bitmap cannot be drawn.
     */
    public void refreshHeadText() {
        if (titleState.headBitmap != null && titleState.headBitmap.getBitmap() != null && ! titleState.headBitmap.getBitmap()
            .isRecycled()) {
            headTextView.setImageBitmap(titleState.headBitmap.getBitmap());
        } else {
            headTextView.setImageBitmap(null);
        }
    }

    public void refreshEndText() {
        if (titleState.endBitmap != null && titleState.endBitmap.getBitmap() != null && ! titleState.endBitmap.getBitmap()
            .isRecycled()) {
            endTextView.setImageBitmap(titleState.endBitmap.getBitmap());
        } else {
            endTextView.setImageBitmap(null);
        }
    }

    /**
     * Repeats the head and end preview refresh before drawing the children on every draw, so the
     * previews follow changes to the state's stickers without an explicit refresh call.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (titleState.headBitmap != null && titleState.headBitmap.getBitmap() != null && ! titleState.headBitmap.getBitmap()
            .isRecycled()) {
            headTextView.setImageBitmap(titleState.headBitmap.getBitmap());
        } else {
            headTextView.setImageBitmap(null);
        }
        if (titleState.endBitmap != null && titleState.endBitmap.getBitmap() != null && ! titleState.endBitmap.getBitmap()
            .isRecycled()) {
            endTextView.setImageBitmap(titleState.endBitmap.getBitmap());
        } else {
            endTextView.setImageBitmap(null);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Callbacks fired by the click listeners; the head and end selection callbacks fire only when
     * a toggle turns that section on.
     */
    public interface TitleEditListener {
        void onTopCancel();

        void onTopConfirm();

        void onConfirm();

        void onCancel();

        void onHeadEditClick();

        void onHeadTextClick();

        void onEndTextClick();

        void onEndEditClick();

        void onHeadSelected();

        void onEndSelected();
    }

    /**
     * Result holder shared with the caller: the sticker bitmaps for the previews, plus the head
     * and end choices saved when a confirm control is pressed.
     */
    public static class TitleEditState {
        public StickerBase headBitmap;
        public StickerBase endBitmap;
        public boolean headSelected = false;
        public boolean endSelected = false;
    }
}
