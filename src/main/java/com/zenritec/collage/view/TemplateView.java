/*
 * Lays bitmaps out in a template's fractional cells, inside a box sized to the collage's ratio,
 * with one RelativeLayout holding one ImageView per cell. setTemplate builds the cells, and
 * onMeasure and onLayout place them through cellRect, so a new gap or ratio needs only
 * requestLayout. The background and hue are drawn by the view itself, and the frame and stickers
 * by two full-size children above the cells. select, flip, rotate and dispatchDraw's mark all
 * share the selection. render draws everything into a bitmap with the mark hidden, for
 * createBitmap and save.
 */
package com.zenritec.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenritec.collage.frame.res.FrameBorderRes;
import com.zenritec.collage.resource.background.BackgroundImageRes;
import com.zenritec.collage.template.TemplateRes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.bitmap.BitmapUtil;
import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.sticker.core.StickerBase;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.util.ScreenUtil;

/**
 * The collage: the images in the cells of a template, over a background colour, gradient or
 * image, under a frame and stickers. A tap on a cell selects it for flipping and rotating; a
 * second tap, or a tap beside the cells, lets it go.
 */
public class TemplateView extends FrameLayout {

    public interface OnBitmapCreatedListener {
        void onBitmapCreated(Bitmap bitmap);
    }

    public interface OnItemSelectListener {
        void onSelect(RelativeLayout view);

        void onUnselect(RelativeLayout view);
    }

    /**
     * Cells and images run in parallel: images.get(i) is the unfiltered, transformed picture shown
     * in cells.get(i).
     */
    private final List<RelativeLayout> cells = new ArrayList<RelativeLayout>();
    private final List<Bitmap> images = new ArrayList<Bitmap>();
    private final ImageView frameView;
    private final StickerCanvasView stickerView;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint();
    /**
     * True only while render draws, so the selection mark is left out of the output.
     */
    private boolean rendering;
    private TemplateRes template;
    /**
     * setTemplate replaces it with the template's own ratio.
     */
    private float ratio = 1f;
    private float gap;
    private int shadowValue;
    private float hueValue;
    /**
     * Either one of cells or null; setTemplate clears it together with the cells.
     */
    private RelativeLayout selected;
    private OnItemSelectListener itemSelectListener;
    private OnBitmapCreatedListener bitmapCreatedListener;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background is set at once, so applyHue has a drawable to filter from the start.
        resetBackground();
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(ScreenUtil.dip2px(context, 2));
        markPaint.setColor(Color.YELLOW);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The frame and sticker views are added first, and cells are later inserted at lower
        // indices, so the frame and stickers draw above the images.
        addView(frameView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        stickerView = new StickerCanvasView(context);
        addView(stickerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Clicks on this view outside any cell reach this listener and clear the selection; each
        // cell has its own listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(null);
            }
        });
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public void setOnBitmapCreatedListener(OnBitmapCreatedListener listener) {
        this.bitmapCreatedListener = listener;
    }

    /** Lays the images out in the template's cells, in order, and takes the template's ratio. */
    public void setTemplate(TemplateRes template, List<Bitmap> bitmaps) {
        // Only the cell views are removed; the frame and sticker views stay.
        for (RelativeLayout cell : cells) {
            removeView(cell);
        }
        cells.clear();
        images.clear();
        selected = null;
        this.template = template;
        this.ratio = template.ratio;
        // Extra bitmaps or extra cells are ignored: three images in a four-cell template fill only
        // the first three cells.
        for (int i = 0; i < template.cells.size() && i < bitmaps.size(); i++) {
            RelativeLayout cell = new RelativeLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(bitmaps.get(i));
            cell.addView(image, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select((RelativeLayout) v);
                }
            });
            // Inserting at index i keeps the cells in order, below the frame and sticker views.
            addView(cell, i);
            cells.add(cell);
            images.add(bitmaps.get(i));
        }
        requestLayout();
    }

    /** The space round the cells, from 0 to 1; at 1 it is a tenth of the collage's shorter side. */
    public void setGap(float gap) {
        this.gap = gap;
        requestLayout();
    }

    /** The collage's width divided by its height. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        // The box fits the given size at the ratio. For 1080 by 1920 with ratio 1, 1080 is less
        // than 1920, so the height becomes 1080. An unspecified height is always worked out from
        // the width.
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED || width < height * ratio) {
            height = Math.round(width / ratio);
        } else {
            width = Math.round(height * ratio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 0; i < cells.size(); i++) {
            Rect rect = cellRect(i);
            // Cells are measured again, exactly at their rectangles, after super has measured
            // every child at the full box.
            cells.get(i).measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places every child, cells included; the loop then moves each cell to its own
        // rectangle.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < cells.size(); i++) {
            Rect rect = cellRect(i);
            cells.get(i).layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    // The gap is as wide between cells as round them.
    private Rect cellRect(int index) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // For example, a 1000 by 1000 collage with gap 1 gives space 100. A cell from 0 to 0.5
        // then spans 100 to 450, and one from 0.5 to 1 spans 550 to 900. This needs a template,
        // but cells exist only after setTemplate.
        float space = gap * Math.min(w, h) / 10;
        RectF cell = template.cells.get(index);
        return new Rect(Math.round(cell.left * (w - space) + space), Math.round(cell.top * (h - space) + space),
                Math.round(cell.right * (w - space)), Math.round(cell.bottom * (h - space)));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadow rectangles are drawn before the children, so the cells cover them and only
        // the shadow layer around each cell shows.
        if (shadowValue > 0) {
            for (RelativeLayout cell : cells) {
                canvas.drawRect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom(), shadowPaint);
            }
        }
        super.dispatchDraw(canvas);
        // Drawn after the children, so the mark lies over the picture.
        if (selected != null && !rendering) {
            canvas.drawRect(selected.getLeft(), selected.getTop(), selected.getRight(), selected.getBottom(), markPaint);
        }
    }

    /** A shadow of that radius, in pixels, round each cell; 0 for none. */
    public void setShadowValue(int value) {
        shadowValue = value;
        // A black shadow at alpha 160 of 255, centred with no offset.
        shadowPaint.setShadowLayer(value, 0, 0, Color.argb(160, 0, 0, 0));
        invalidate();
    }

    // A tap on the selected cell or beside the cells lets the selection go; a tap on another cell
    // selects it, marked with a yellow edge while shown.
    private void select(RelativeLayout cell) {
        RelativeLayout old = selected;
        resetState();
        // resetState has already cleared selected, so old keeps the earlier value. The listener
        // hears onUnselect only when something had been selected.
        if (cell == null || cell == old) {
            if (old != null && itemSelectListener != null) {
                itemSelectListener.onUnselect(old);
            }
            return;
        }
        selected = cell;
        invalidate();
        if (itemSelectListener != null) {
            itemSelectListener.onSelect(cell);
        }
    }

    /** Lets the selected cell go, without telling the listener. */
    public void resetState() {
        selected = null;
        invalidate();
    }

    /** Mirrors the selected cell's image: 0 left to right, 180 top to bottom. */
    public void flip(float degrees) {
        Matrix matrix = new Matrix();
        // Any value other than 180 mirrors left to right, not only 0.
        if (degrees == 180f) {
            matrix.setScale(1, -1);
        } else {
            matrix.setScale(-1, 1);
        }
        transformSelected(matrix);
    }

    /** Turns the selected cell's image by the degrees, clockwise. */
    public void rotate(float degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        transformSelected(matrix);
    }

    private void transformSelected(Matrix matrix) {
        if (selected == null) {
            return;
        }
        int index = cells.indexOf(selected);
        // The stored picture and the shown one get the same matrix, so getImage matches the shown
        // orientation without its filter.
        images.set(index, transform(images.get(index), matrix));
        // The picture shown, which may be filtered.
        ImageView view = (ImageView) selected.getChildAt(0);
        // The displayed drawable must be a BitmapDrawable, as setImageBitmap makes.
        view.setImageBitmap(transform(((BitmapDrawable) view.getDrawable()).getBitmap(), matrix));
    }

    private static Bitmap transform(Bitmap image, Matrix matrix) {
        // The result takes the bounds of the transformed image, so a 90 degree turn makes a 400 by
        // 300 image 300 by 400; filtering smooths the turn.
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    /** The cell's picture, flipped and turned as shown, without a filter. */
    public Bitmap getImage(RelativeLayout cell) {
        // The cell must belong to this view; for any other cell, indexOf gives -1 and get throws.
        return images.get(cells.indexOf(cell));
    }

    public void addSticker(Bitmap bitmap) {
        StickerBase sticker = new StickerBase(bitmap);
        // The sticker is centred before it is added.
        stickerView.center(sticker);
        stickerView.addSticker(sticker);
    }

    public int getStickerCount() {
        return stickerView.getStickers().size();
    }

    /** Draws the frame's image over the whole collage. */
    public void setFrameBorder(FrameBorderRes res) {
        res.loadImageBitmap(getContext(), new WBImageRes.OnImageLoadListener() {
            @Override
            public void onImageLoadFinish(Bitmap bitmap) {
                frameView.setImageBitmap(bitmap);
            }

            @Override
            public void onImageLoadFail() {
                // A failed load removes any earlier frame instead of keeping it.
                frameView.setImageDrawable(null);
            }
        });
    }

    /** A plain white background again, without hue. */
    public void resetBackground() {
        // A new drawable, so any hue filter set by applyHue goes away with the old one.
        setBackground(new ColorDrawable(Color.WHITE));
    }

    public void setViewGradientBackground(GradientDrawable gradient) {
        setBackground(gradient);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * The resource's image behind the collage, tiled for FitType.TITLE, else stretched. The caller
     * passes 1 as the first argument, which chooses nothing here.
     */
    public void setBackgroundImageRes(int mode, final BackgroundImageRes res) {
        res.loadImageBitmap(getContext(), new WBImageRes.OnImageLoadListener() {
            @Override
            public void onImageLoadFinish(Bitmap bitmap) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                // Any other fit type, such as SCALE, leaves the drawable stretched to the view's
                // bounds.
                if (res.getFitType() == WBImageRes.FitType.TITLE) {
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                }
                setBackground(drawable);
            }

            @Override
            public void onImageLoadFail() {
            }
        });
    }

    public void setHueValue(float hueValue) {
        // Only stored; nothing changes until applyHue is called.
        this.hueValue = hueValue;
    }

    /** Turns the background's colours round the colour wheel by the hue value, in degrees. */
    public void applyHue() {
        double angle = Math.toRadians(hueValue);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float r = 0.213f;
        float g = 0.715f;
        float b = 0.072f;
        // The standard hue-rotation matrix, built on the luminance weights r, g and b. At 0
        // degrees cos is 1 and sin is 0, so it reduces to the identity, greys stay grey at any
        // angle, and alpha passes through. Only the current background gets the filter; a later
        // background arrives without it.
        getBackground().setColorFilter(new ColorMatrixColorFilter(new float[] {
                r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
                r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
                0, 0, 0, 1, 0}));
        invalidate();
    }

    // The collage as shown, without the selection mark, at the given width.
    private Bitmap render(int width) {
        rendering = true;
        // The view must be laid out, because its width is the divisor. A 540 pixel view rendered
        // at 1080 gives scale 2 and twice the height.
        float scale = (float) width / getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, Math.round(getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        // Draws the background, cells, frame and stickers; the mark is skipped because rendering
        // is true.
        draw(canvas);
        rendering = false;
        return bitmap;
    }

    /** Hands the collage, drawn at the given width, to the OnBitmapCreatedListener. */
    public void createBitmap(int width) {
        Bitmap bitmap = render(width);
        // With no listener, the bitmap is drawn and then dropped.
        if (bitmapCreatedListener != null) {
            bitmapCreatedListener.onBitmapCreated(bitmap);
        }
    }

    /** Writes the collage at the given width to the file (PNG for .png, else JPEG) and tells the listener. */
    public void save(File file, int width, SaveDoneListener listener) {
        try {
            // Parent folders are created if missing. A folder that cannot be made shows up as a
            // failed write.
            file.getParentFile().mkdirs();
            if (!BitmapUtil.save(file.getPath(), render(width))) {
                throw new IOException("cannot write " + file);
            }
            listener.onSaveDone(file.getPath(), Uri.fromFile(file));
        } catch (Exception e) {
            // Any exception, from rendering, from writing or from the listener's onSaveDone, goes
            // to onSavingException.
            listener.onSavingException(e);
        }
    }
}
