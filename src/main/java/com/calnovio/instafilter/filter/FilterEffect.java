/*
 * Keeps a named photo filter as a 20-float colour matrix, together with the preview GPUFilterType
 * it matches. apply draws a source through the matrix into a new bitmap. The Parcelable methods
 * pass the name, matrix and type between components, in that order.
 */
package com.calnovio.instafilter.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.WBImageRes;

/** A colour filter for photos: a named 4x5 colour matrix applied to each pixel. */
public class FilterEffect extends WBImageRes implements Parcelable {
    /**
     * A row-major 4x5 matrix, as ColorMatrix expects; the array is stored as passed, so later
     * changes by the caller show up here.
     */
    private final float[] matrix;
    /**
     * Stays NOFILTER when the two-argument constructor is used.
     */
    private GPUFilterType filterType = GPUFilterType.NOFILTER;

    public FilterEffect(String name, float[] matrix) {
        setName(name);
        this.matrix = matrix;
    }

    public FilterEffect(String name, float[] matrix, GPUFilterType filterType) {
        this(name, matrix);
        this.filterType = filterType;
    }

    /** The filter of the video preview that this one stands for. */
    public GPUFilterType getFilterType() {
        return filterType;
    }

    /** A new bitmap of the source with the filter applied; the source is left as it is. */
    public Bitmap apply(Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Each output channel is one matrix row dotted with (R, G, B, A, 1), clamped to 0..255.
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(matrix)));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: name, matrix, type.
        dest.writeString(getName());
        dest.writeFloatArray(matrix);
        dest.writeSerializable(filterType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterEffect> CREATOR = new Creator<FilterEffect>() {
        @Override
        public FilterEffect createFromParcel(Parcel in) {
            // Rebuilds through the three-argument constructor, so a type written as null comes
            // back as null rather than NOFILTER.
            return new FilterEffect(in.readString(), in.createFloatArray(), (GPUFilterType) in.readSerializable());
        }

        @Override
        public FilterEffect[] newArray(int size) {
            return new FilterEffect[size];
        }
    };
}
