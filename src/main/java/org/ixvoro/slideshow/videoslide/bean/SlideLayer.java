/*
 * Describes one animated image layer of a slide template and draws it. For a given time it finds
 * its picture through resIndex, takes the rendered bitmap from the shared BitmapCache or renders
 * one (the whole picture or one grid cell) and caches it, then turns its keyframe arrays into a
 * matrix and an alpha through an interpolator and draws onto the caller's canvas. preWork runs the
 * same cache fill ahead of drawing so later frames can reuse the bitmap. scaleFactor resizes size
 * and positions in place, and the Parcelable methods copy every field in a fixed order.
 */
package org.ixvoro.slideshow.videoslide.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.ixvoro.slideshow.render.BitmapCache;
import org.ixvoro.slideshow.render.bitmap.GridBitmapParams;
import org.ixvoro.slideshow.render.bitmap.GridBitmapRenderer;
import org.ixvoro.slideshow.render.bitmap.SimpleBitmapParams;
import org.ixvoro.slideshow.render.bitmap.SimpleBitmapRenderer;
import org.ixvoro.slideshow.render.interpolator.ArrayKeyframeInterpolator;
import org.ixvoro.slideshow.render.interpolator.FrameInterpolator;
import org.ixvoro.slideshow.render.interpolator.FrameInterpolatorParams;
import org.ixvoro.slideshow.render.interpolator.Interpolator;
import org.ixvoro.slideshow.render.interpolator.Interpolator.InterpolatorParams;
import org.ixvoro.slideshow.render.interpolator.KeyframeInterpolator;

public class SlideLayer implements Parcelable {
    /**
     * Index into the picture path list given to drawLayerBitmap and preWork; while it is -1 or
     * past the end of the list, both methods return without drawing or caching.
     */
    private int resIndex = -1;
    /**
     * The layer is drawn only while startMs < currentMs <= endMs, so at exactly startMs nothing is
     * drawn; startMs must also be non-negative and endMs greater than startMs.
     */
    private long startMs;
    private long endMs;
    /**
     * Size of the rendered bitmap in pixels, which for a grid layer is the size of one cell; both
     * values are part of the cache key, so scaleFactor changes which cache entry is used.
     */
    private float w;
    private float h;
    /**
     * Keyframe arrays; each one is set into the shared interpolator params and read back as one
     * value for the current time, and a null array skips that transform.
     */
    private float[] x;
    private float[] y;
    private float[] scale;
    private float[] scaleX;
    private float[] scaleY;
    private float[] angle;
    private float[] alpha;
    /**
     * Keyframe positions handed to ArrayKeyframeInterpolator when calculator is 0; the frame-based
     * path does not read them.
     */
    private float[] pos;
    /**
     * 0 picks keyframe interpolation over pos and 1 picks frame-based interpolation at the
     * template fps; any other value leaves the bitmap untransformed and fully opaque.
     */
    private int calculator = 0;//计算方法

    //特效-分格
    private int rows = -1;//如果是-1表示这个层不是分格特效
    private int cols = -1;//如果是-1表示这个层不是分格特效
    /**
     * Cell this layer shows; grid rendering needs both indices non-negative as well as rows and
     * cols positive, otherwise the whole picture is rendered at w by h.
     */
    private int rowIndex = -1;
    private int colIndex = -1;

    public SlideLayer() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misaligns every later field.
     */
    protected SlideLayer(Parcel in) {
        resIndex = in.readInt();
        startMs = in.readLong();
        endMs = in.readLong();
        w = in.readFloat();
        h = in.readFloat();
        x = in.createFloatArray();
        y = in.createFloatArray();
        scale = in.createFloatArray();
        scaleX = in.createFloatArray();
        scaleY = in.createFloatArray();
        angle = in.createFloatArray();
        alpha = in.createFloatArray();
        pos = in.createFloatArray();
        calculator = in.readInt();
        rows = in.readInt();
        cols = in.readInt();
        rowIndex = in.readInt();
        colIndex = in.readInt();
    }

    /**
     * Draws this layer for time currentMs: it returns silently on an out-of-range time, missing
     * input or bad resIndex, gets or renders the bitmap, then maps the keyframe arrays into a
     * matrix and paint.
     */
    public void drawLayerBitmap(Canvas canvas, long currentMs, long duration, List<String> picPath, boolean isHulaHoop, Context context, VideoSlideBean bean) {
        if (duration <= 0 || currentMs < 0 || currentMs > duration || endMs <= startMs) {
            return;
        }
        if (startMs < 0 || startMs >= currentMs || currentMs > endMs || context == null || picPath == null) {
            return;
        }
        if (resIndex < 0 || resIndex >= picPath.size()) {
            return;
        }
        if (bean == null) {
            return;
        }

        // The key holds size, path and cell, so each grid cell of the same picture gets its own
        // entry; non-grid layers keep -1 for both indices.
        BitmapCache.CacheKey key = new BitmapCache.CacheKey(w, h, picPath.get(resIndex));
        key.setColIndex(colIndex);
        key.setRowIndex(rowIndex);
        Bitmap tempBitmap = BitmapCache.getInstance().get(key);
        if (tempBitmap == null || tempBitmap.isRecycled()) {
            if (rows > 0 && cols > 0 && rowIndex >= 0 && colIndex >= 0) {
                //分格
                GridBitmapParams params = new GridBitmapParams(w * cols, h * rows, w, h, rows, cols, rowIndex, colIndex, picPath.get(resIndex), isHulaHoop);
                tempBitmap = new GridBitmapRenderer().render(context, params);
            } else {
                //普通的
                tempBitmap = new SimpleBitmapRenderer().render(context, new SimpleBitmapParams(w, h, picPath.get(resIndex), isHulaHoop));
            }
            // A failed render draws nothing this frame and caches nothing, so the next call tries
            // again.
            if (tempBitmap == null || tempBitmap.isRecycled()) {
                return;
            }
            BitmapCache.getInstance().put(key, tempBitmap);
        }
        Interpolator interpolator = null;
        InterpolatorParams interpolatorParams = null;
        // Both branches build one params object that is reused below: each transform sets its
        // array into it and reads one value for the current time.
        if (calculator == 0) {
            interpolator = new KeyframeInterpolator();
            interpolatorParams = new ArrayKeyframeInterpolator(pos, currentMs, endMs, startMs);
            interpolator.setParams(interpolatorParams);
        } else if (calculator == 1) {
            interpolator = new FrameInterpolator();
            // Frame period in ms from the template fps; at the default 25 fps it is 1000 / 25 = 40
            // ms.
            interpolatorParams = new FrameInterpolatorParams(currentMs, startMs, 1000L / bean.getFps());
            interpolator.setParams(interpolatorParams);
        }

        Matrix matrix = new Matrix();
        Paint paint = null;
        if (interpolator != null) {
            if (x != null && y != null) {
                interpolatorParams.setValues(x);
                float tempx = interpolator.getValue();
                interpolatorParams.setValues(y);
                float tempy = interpolator.getValue();
                // Translation is applied first, so the later scales and rotation about the canvas
                // centre also move the translated position.
                matrix.postTranslate(tempx, tempy);
            }

            if (scale != null) {
                interpolatorParams.setValues(scale);
                float tempscale = interpolator.getValue();
                // Uniform scale, then the separate x and y scales, all pivot on the canvas centre
                // rather than on the bitmap's own origin.
                matrix.postScale(tempscale, tempscale, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
            }
            if (scaleX != null) {
                interpolatorParams.setValues(scaleX);
                matrix.postScale(interpolator.getValue(), 1, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
            }
            if (scaleY != null) {
                interpolatorParams.setValues(scaleY);
                matrix.postScale(1, interpolator.getValue(), canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
            }

            if (angle != null) {
                interpolatorParams.setValues(angle);
                matrix.postRotate(interpolator.getValue(), canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
            }
            if (alpha != null) {
                paint = new Paint();
                interpolatorParams.setValues(alpha);
                // The interpolated alpha is read as 0..1 and mapped to 0..255; for example 0.5
                // gives (int) 127.5 = 127.
                paint.setAlpha((int) (interpolator.getValue() * 255));
            }
        }


        // With no interpolator the matrix stays identity and paint stays null, so the bitmap is
        // drawn at the top-left at full opacity.
        canvas.drawBitmap(tempBitmap, matrix, paint);
    }


    public float[] getAlpha() {
        return alpha;
    }

    public float[] getAngle() {
        return angle;
    }

    public int getCalculator() {
        return calculator;
    }

    public int getColIndex() {
        return colIndex;
    }

    public int getCols() {
        return cols;
    }

    public long getEndMs() {
        return endMs;
    }

    public float getH() {
        return h;
    }

    public float[] getPos() {
        return pos;
    }

    public int getResIndex() {
        return resIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getRows() {
        return rows;
    }

    public float[] getScale() {
        return scale;
    }

    public long getStartMs() {
        return startMs;
    }

    public float getW() {
        return w;
    }

    public float[] getX() {
        return x;
    }

    public float[] getY() {
        return y;
    }

    /**
     * 提前缓存
     */
    public void preWork(List<String> picPath, Context context) {
        // Fills the cache ahead of drawing with the same key and renderers as drawLayerBitmap,
        // with isHulaHoop fixed to false; it ignores the time window, so every layer with a valid
        // resIndex is cached.
        if (resIndex < 0 || resIndex >= picPath.size()) {
            return;
        }
        BitmapCache.CacheKey key = new BitmapCache.CacheKey(w, h, picPath.get(resIndex));
        key.setColIndex(colIndex);
        key.setRowIndex(rowIndex);
        Bitmap tempBitmap = BitmapCache.getInstance().get(key);
        if (tempBitmap == null || tempBitmap.isRecycled()) {
            if (rows > 0 && cols > 0 && rowIndex >= 0 && colIndex >= 0) {
                //分格
                GridBitmapParams params = new GridBitmapParams(w * cols, h * rows, w, h, rows, cols, rowIndex, colIndex, picPath.get(resIndex), false);
                tempBitmap = new GridBitmapRenderer().render(context, params);
            } else {
                //普通的
                tempBitmap = new SimpleBitmapRenderer().render(context, new SimpleBitmapParams(w, h, picPath.get(resIndex), false));
            }
            if (tempBitmap == null || tempBitmap.isRecycled()) {
                return;
            }
            BitmapCache.getInstance().put(key, tempBitmap);
        }
    }

    /**
     * Scales w, h and every x and y keyframe in place, leaving the scale, angle and alpha arrays
     * as they are; x and y must be non-null, and repeated calls compound, so 0.5 then 0.5 gives
     * 0.25.
     */
    public void scaleFactor(float factor) {
        w *= factor;
        h *= factor;

        for (int i = 0; i < x.length; i++) {
            x[i] *= factor;
        }
        for (int i = 0; i < y.length; i++) {
            y[i] *= factor;
        }
    }

    public void setAlpha(float[] alpha) {
        this.alpha = alpha;
    }

    public void setAngle(float[] angle) {
        this.angle = angle;
    }

    public void setCalculator(int calculator) {
        this.calculator = calculator;
    }

    public void setColIndex(int colIndex) {
        this.colIndex = colIndex;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public void setEndMs(long endMs) {
        this.endMs = endMs;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setH(float h) {
        this.h = h;
    }

    public void setPos(float[] pos) {
        this.pos = pos;
    }

    public void setResIndex(int resIndex) {
        this.resIndex = resIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setScale(float[] scale) {
        this.scale = scale;
    }

    public void setStartMs(long startMs) {
        this.startMs = startMs;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public void setX(float[] x) {
        this.x = x;
    }

    public void setY(float[] y) {
        this.y = y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the parcel layout that the Parcel constructor reads back.
        dest.writeInt(resIndex);
        dest.writeLong(startMs);
        dest.writeLong(endMs);
        dest.writeFloat(w);
        dest.writeFloat(h);
        dest.writeFloatArray(x);
        dest.writeFloatArray(y);
        dest.writeFloatArray(scale);
        dest.writeFloatArray(scaleX);
        dest.writeFloatArray(scaleY);
        dest.writeFloatArray(angle);
        dest.writeFloatArray(alpha);
        dest.writeFloatArray(pos);
        dest.writeInt(calculator);
        dest.writeInt(rows);
        dest.writeInt(cols);
        dest.writeInt(rowIndex);
        dest.writeInt(colIndex);
    }

    /**
     * Lets Android rebuild layers from a parcel, as VideoSlideBean does through
     * createTypedArrayList.
     */
    public static final Creator<SlideLayer> CREATOR = new Creator<SlideLayer>() {
        @Override
        public SlideLayer createFromParcel(Parcel in) {
            return new SlideLayer(in);
        }

        @Override
        public SlideLayer[] newArray(int size) {
            return new SlideLayer[size];
        }
    };
}
