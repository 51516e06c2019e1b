/*
 * SimpleBitmapRenderer first draws the whole picture at the params' width and height. A cellWidth
 * by cellHeight piece is then taken at the cell's column and row, and the full render is freed.
 */
package org.ixvoro.slideshow.render.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

/** Renders the whole picture at the grid's size and cuts out the one cell. */
public class GridBitmapRenderer {
    public Bitmap render(Context context, GridBitmapParams params) {
        Bitmap whole = new SimpleBitmapRenderer().render(context, params);
        if (whole == null) {
            return null;
        }
        int w = Math.round(params.cellWidth);
        int h = Math.round(params.cellHeight);
        // Keeps the cell inside the render. With a render width of 1000 and cellWidth 333.4,
        // rounded to 333, column 2 starts at 666, while column 3 would start at 999 and is moved
        // back to 667.
        int x = Math.min(params.colIndex * w, whole.getWidth() - w);
        int y = Math.min(params.rowIndex * h, whole.getHeight() - h);
        Bitmap cell = Bitmap.createBitmap(whole, x, y, w, h);
        // createBitmap may return the source itself when the piece covers the whole render, and
        // that bitmap is the one returned, so it must not be recycled.
        if (cell != whole) {
            whole.recycle();
        }
        return cell;
    }
}
