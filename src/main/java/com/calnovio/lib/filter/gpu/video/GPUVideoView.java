/*
 * Draws the view's shown picture (getShownImage) in onDraw, through the filter when one is set,
 * then flipped, turned, scaled and centred on the canvas. The setters only store what the next
 * onDraw reads and ask for no redraw, so callers follow them with requestRender or resetRender.
 * queueEvent runs work on the UI thread through the view's own post.
 */
package com.calnovio.lib.filter.gpu.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.calnovio.videoeditor.control.PlayControl;

import org.ixvoro.sys.filter.gpu.GPUImageView;
import org.ixvoro.sys.filter.gpu.core.GPUImage;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.util.Rotation;

/**
 * The video editor's preview: the player's picture through a filter, turned, flipped and fitted
 * (whole inside, or filling with its edges cut off) on the view's background colour. A video's
 * own frames come through the device's GL surface, which is not rebuilt; with setShowImage(false)
 * no picture is drawn here. Each frame is drawn afresh on the background, so there is always a
 * clean frame to draw on.
 */
public class GPUVideoView extends GPUImageView {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Rotation rotation = Rotation.NORMAL;
    private boolean flipHorizontally;
    private boolean flipVertically;
    /**
     * Only CENTER_CROP fills the view; any other scale type is fitted whole, as CENTER_INSIDE is.
     */
    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_INSIDE;
    private boolean showImage = true;

    public GPUVideoView(Context context) {
        super(context);
    }

    public GPUVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only swaps the filter field; the picture changes at the next draw, which this does not
     * request.
     */
    public void setFilterNotRecycleNotRender(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setRotate(Rotation rotation) {
        this.rotation = rotation;
    }

    public void setFlipHorizontally(boolean flip) {
        flipHorizontally = flip;
    }

    public void setFlipVertically(boolean flip) {
        flipVertically = flip;
    }

    public void setScaleTypeWithoutRender(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** The size of the video's GL frames, which the device's surface draws. */
    public void setVideoSize(int width, int height) {
    }

    public void setCleanBeforeDraw(boolean clean) {
    }

    public void setAutoCleanBeforeDraw(boolean clean) {
    }

    /** A video's frames would come through the device's GL surface texture, which is not rebuilt:
     *  the player hands its frames as pictures instead. */
    public void setUpSurfaceTexture(PlayControl playControl) {
    }

    /** Shows the picture that is set again, from the start of the render. */
    public void resetRender() {
        requestRender();
    }

    /** Runs the event in the view's drawing turn, as the GL thread would. */
    public void queueEvent(Runnable event) {
        post(event);
    }

    /** Takes the picture off the screen. */
    public void clearFrame() {
        setImageWithOutRender(null);
        requestRender();
    }

    /**
     * With the filter and the shown picture both cleared, onDraw returns at once until a new
     * picture is set.
     */
    public void release() {
        filter = null;
        clearFrame();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getShownImage();
        if (!showImage || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (filter != null) {
            // The filter paints onto a mutable ARGB_8888 copy, so the shown picture stays
            // unfiltered and is not filtered a second time on the next draw.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            filter.draw(new Canvas(bitmap), bitmap, 0);
        }
        // A quarter turn swaps the sides that are fitted: a 1920x1080 picture at ROTATION_90 in a
        // 1080x1080 view gives w 1080 and h 1920, so fitW is 1 and fitH 0.5625; inside scales by
        // 0.5625, crop by 1.
        boolean turned = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270;
        float w = turned ? bitmap.getHeight() : bitmap.getWidth();
        float h = turned ? bitmap.getWidth() : bitmap.getHeight();
        float fitW = getWidth() / w;
        float fitH = getHeight() / h;
        float scale = scaleType == GPUImage.ScaleType.CENTER_CROP ? Math.max(fitW, fitH) : Math.min(fitW, fitH);
        Matrix matrix = new Matrix();
        // The steps act in order around the picture's centre: flips work in the picture's own axes
        // before it turns, then it is scaled and moved to the view's centre. The angle is the
        // Rotation constant's ordinal times 90, so it follows that enum's declaration order.
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        matrix.postRotate(rotation.ordinal() * 90);
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
