/*
 * A plain holder of one int level, 0 until it is set; nothing here bounds it.
 */
package camera.best.libfacestickercamera.filter;

/**
 * How strongly FilterUtil.processBitmap smooths a photo (level 0 leaves it as it is).
 */
public class FilterParams {
    private int level;

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
