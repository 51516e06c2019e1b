package camera.best.libfacestickercamera.callback;

/**
 * Marks the sticker camera's own screens (preview, settings, picture); it declares no methods.
 */
public interface StickerPreviewCallback {
}
