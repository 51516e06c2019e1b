package org.ixvoro.slideshow.videoslide.gallery.data;

/**
 * Stores the loaded album in the loader and forwards it to the wrapped
 * callback.
 */
class CachingGalleryCallback implements GalleryCallback {

	/** The loader. */
	final GalleryDataLoader loader;

	/** The callback. */
	final GalleryCallback    callback;

	/**
	 * Instantiates a new caching gallery callback.
	 *
	 * @param loader
	 *        the loader
	 * @param callback
	 *        the callback
	 */
	CachingGalleryCallback(GalleryDataLoader loader, GalleryCallback callback) {
		// The loader is kept so the completed album can be stored back into it.
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void onAlbumLoaded(AlbumStore items) {
		// Cache before forwarding, so later loads from this loader return the album without going
		// through the cache manager again.
		loader.cachedItems = items;

		callback.onAlbumLoaded(items);

		// The cache manager is released only after the wrapped callback has returned.
		GalleryCacheManager.release();
	}

}
