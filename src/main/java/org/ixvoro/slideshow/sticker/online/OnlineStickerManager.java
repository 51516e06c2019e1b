/*
 * Process-wide holder for loading sticker bitmaps. getInstance creates one manager lazily. The
 * manager owns an LRU bitmap cache sized to one eighth of the VM's maximum heap, a pool of five
 * worker threads and a Handler. loadSticker and loadStickerLater each wrap their arguments in a
 * task object with this manager and submit it to the pool, so loading runs off the caller's
 * thread. Tasks reach the shared cache through that manager reference.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixvoro.slideshow.useless.sticker.IStickerOnline;

//联网模块

/**
 * 贴图管理器
 */
public class OnlineStickerManager implements IStickerOnline {
    /**
     * 实例
     */
    private static OnlineStickerManager instance;

    /**
     * Bitmap缓存
     */
    LruCache<String, Bitmap> cache;
    /**
     * 任务执行器
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * 主线程动作执行
     */
    final Handler handler = new Handler();

    /**
     * 贴图管理器
     */
    public OnlineStickerManager() {
        //计算缓存大小
        int length = (int) (Runtime.getRuntime().maxMemory() / 8);
        // A 256 MB maximum heap gives a limit of 33554432, counted in whatever units StickerCache
        // assigns to entries.
        cache = new StickerCache(this, length);
    }

    /**
     * 获取贴图管理器
     *
     * @return 贴图管理器
     */
    public static synchronized OnlineStickerManager getInstance() {
        // Synchronized so only one instance is created. Because the constructor creates a Handler,
        // the first call must come from a thread with a Looper, and the Handler is bound to that
        // thread.
        if (instance == null) {
            instance = new OnlineStickerManager();
        }
        return instance;
    }

    /**
     * 加载贴图
     *
     * @param url     地址
     * @param view    视图
     * @param context 上下文环境
     * @param resId   图片
     */
    public void loadSticker(Context context, String url, ImageView view, int resId) {
        // With five threads, later submissions wait in the pool's queue; the returned Future is
        // ignored, so an exception thrown by the task is kept in that Future.
        executor.submit(new LoadTask(this, url, context, resId, view));
    }

    /**
     * 加载贴图
     *
     * @param url     地址
     * @param view    视图
     * @param context 上下文环境
     * @param resId   图片
     */
    public void loadStickerLater(Context context, String url, ImageView view, int resId) {
        // Queued on the same five-thread pool as loadSticker, but wrapped in a LoadLaterTask.
        executor.submit(new LoadLaterTask(this, url, context, resId, view));
    }

    @Override
    public void isa() {
    }

    @Override
    public void isb() {
    }

    @Override
    public void isc() {
    }

    @Override
    public void isoa() {
    }

    @Override
    public void isob() {
    }

    @Override
    public void isoc() {
    }
}
