package org.ixvoro.slideshow.videoslide.gallery.data;

import android.content.Context;

import java.util.List;

/**
 * The Class GalleryDataLoader.
 */
public class GalleryDataLoader {

	/**
	 * Album from the first completed load. While it is non-null, loadCachedItems answers from it
	 * and skips the cache manager.
	 */
	AlbumStore cachedItems;

	/** Callback for receiving loaded gallery items. */
	public interface GalleryItemsCallback {
		/**
		 * Callback for receiving the loaded items.
		 *
		 * @param items
		 *        the loaded items, or null when no context is given.
		 */
		void onItemsLoaded(List<GalleryImageItem> items);
	}

	/**
	 * Load cached items.
	 *
	 * @param context
	 *        the context
	 * @param callback
	 *        the callback
	 */
	private void loadCachedItems(Context context, GalleryCallback callback) {
		// A null context or callback drops the request silently, and no callback is invoked.
		if(context == null || callback == null)
			return;

		if(cachedItems != null) {
			callback.onAlbumLoaded(cachedItems);
		} else {
			// A new load starts each time the cache is empty. Two calls before the first load
			// completes each start a load.
			GalleryCacheManager.init(context, new GalleryLoadConfig(GalleryImageItem.class));
			GalleryCacheManager cacheManager = GalleryCacheManager.getInstance();
			// The wrapper stores the result in cachedItems before passing it on.
			cacheManager.setCallback(new CachingGalleryCallback(this, callback));
			cacheManager.load(true);
		}
	}

	/**
	 * Load items from path.
	 *
	 * @param fixedPath
	 *        the path
	 * @param callback
	 *        the callback
	 * @param context
	 *        the context
	 */
	public void loadItemsFromPath(final String fixedPath, final GalleryItemsCallback callback, Context context) {
		// Without a context the callback still gets an answer: null items, as the interface
		// documents.
		if(context == null) {
			if(callback != null)
				callback.onItemsLoaded(null);
		} else {
			loadCachedItems(context, new PathItemsCallback(this, fixedPath, callback));
		}
	}

	/**
	 * Load items.
	 *
	 * @param context
	 *        the context
	 * @param callback
	 *        the callback
	 */
	public void loadItems(Context context, GalleryCallback callback) {
		loadCachedItems(context, callback);
	}

	/**
	 * Release. Does nothing.
	 */
	public void release() {
	}
}
