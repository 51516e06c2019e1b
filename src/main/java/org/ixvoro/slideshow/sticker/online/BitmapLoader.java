/*
 * Loads a bitmap from the task's url and resource id through BitmapUtil, using the task context's
 * resources. A result that is non-null and not recycled is stored in the manager's LRU cache under
 * the url and then set on the task's ImageView.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.res.Resources;
import android.graphics.Bitmap;

import org.ixvoro.sys.bitmap.BitmapUtil;

/**
 * Bitmap加载任务
 */
class BitmapLoader implements Runnable {
    /**
     * 加载的数据
     */
    final LoadTask task;

    /**
     * Bitmap加载任务
     *
     * @param task 加载的数据
     */
    BitmapLoader(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        //加载资源
        Bitmap bitmap = BitmapUtil.loadBitmap(task.context.getResources(), task.url, task.resId);

        //加载得到后显示
        if (bitmap != null && bitmap.isRecycled() == false) {
            //缓存
            task.manager.cache.put(task.url, bitmap);
            // Skipped when loading returns null or a recycled bitmap, so the view then keeps its
            // current image.
            task.view.setImageBitmap(bitmap);
        }
    }
}
