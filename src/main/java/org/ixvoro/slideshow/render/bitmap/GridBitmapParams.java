/*
 * Describes one cell for GridBitmapRenderer. width and height go to SimpleBitmapParams as the size
 * the whole picture is rendered at. The cell's size, row and column say which piece to cut from
 * that render.
 */
package org.ixvoro.slideshow.render.bitmap;

/** One cell of a picture cut into a grid: the whole picture's size, the cell's size and place. */
public class GridBitmapParams extends SimpleBitmapParams {
    final float cellWidth;
    final float cellHeight;
    final int rowIndex;
    final int colIndex;

    public GridBitmapParams(float width, float height, float cellWidth, float cellHeight, int rows, int cols,
                            int rowIndex, int colIndex, String path, boolean isHulaHoop) {
        super(width, height, path, isHulaHoop);
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
    }
}
