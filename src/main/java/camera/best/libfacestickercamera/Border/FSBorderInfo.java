/*
 * Stores a border layout together with the picture width and height, all set at once through init.
 * The 1-based index and the photo count are derived from the layout alone, never from the sizes.
 * Until init runs, the layout is the single rectangle and both sizes are zero.
 */
package camera.best.libfacestickercamera.Border;

/**
 * The photo border (collage) layout of the sticker camera: which of the twelve layouts is chosen
 * (1 is a single photo, the others put two to four photos in cells) and how many photos it takes.
 */
public class FSBorderInfo {

    public enum BorderType {
        ONE_SINGLE_RECTANGLE, THREE_LEFT_SQUARE, THREE_TOP_SQUARE, FOUR_RIGHTTOP_SMALL_SQUARE,
        THREE_LEFTTBOTTOM_SMALL_SQUARE, TWO_BOTTOM_SMALL_SQUARE, THREE_LEFT_RECTANGLE,
        THREE_TOP_RECTANGLE, FOUR_RIGHTTOP_SMALL_RECTANGLE, THREE_LEFTTBOTTOM_SMALL_RECTANGLE,
        TWO_BOTTOM_SMALL_RECTANGLE
    }

    /**
     * This default means getPhotoCount returns 1 and getBorderIndex returns 1 before init is
     * called.
     */
    private BorderType type = BorderType.ONE_SINGLE_RECTANGLE;
    private int width;
    private int height;

    public void init(int width, int height, BorderType type) {
        this.width = width;
        this.height = height;
        this.type = type;
    }

    /** 1 for the single photo, then 2..11 in the order of BorderType. */
    public int getBorderIndex() {
        return type.ordinal() + 1;
    }

    /**
     * Layouts not named in a case, such as THREE_TOP_SQUARE or THREE_LEFT_RECTANGLE, fall to the
     * default and count 3. init accepts a null type, and the switch then throws a
     * NullPointerException.
     */
    public int getPhotoCount() {
        switch (type) {
            case ONE_SINGLE_RECTANGLE:
                return 1;
            case TWO_BOTTOM_SMALL_SQUARE:
            case TWO_BOTTOM_SMALL_RECTANGLE:
                return 2;
            case FOUR_RIGHTTOP_SMALL_SQUARE:
            case FOUR_RIGHTTOP_SMALL_RECTANGLE:
                return 4;
            default:
                return 3;
        }
    }
}
