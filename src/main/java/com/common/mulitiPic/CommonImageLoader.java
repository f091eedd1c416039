/*
 * A process-wide singleton that loads local image files as downscaled Bitmaps. displatImage
 * answers from an LRU memory cache keyed by path. On a miss, it queues decoding on a two-thread
 * pool and posts the result, possibly null, to the main thread through the callback. decodeBitmap
 * chooses a power-of-two sample size from the requested display size before decoding.
 */
package com.common.mulitiPic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载: 按显示大小缩小解码, 内存缓存, 后台线程解码后在主线程回调
 */
public class CommonImageLoader {

    public interface ImageCallBack {
        void onImageLoaded(Bitmap bitmap, String path);
    }

    private static CommonImageLoader instance;

    private LruCache<String, Bitmap> mMemoryCache;
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(2);
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private CommonImageLoader() {
        // The cache takes an eighth of the max heap, for example 32 MB on a 256 MB heap, counted
        // in bytes.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in bytes, so the budget above is a byte count.
                return bitmap.getByteCount();
            }
        };
    }

    public static synchronized CommonImageLoader getInstance() {
        if (instance == null) {
            instance = new CommonImageLoader();
        }
        return instance;
    }

    /**
     * 已缓存的直接返回, 否则返回null并在后台加载, 加载完成后回调
     *
     * @param path  图片路径
     * @param point 显示的宽高, 未测量时为0
     */
    public Bitmap displatImage(final String path, final Point point, final ImageCallBack callBack) {
        Bitmap bitmap = mMemoryCache.get(path);
        if (bitmap != null) {
            return bitmap;
        }
        // A null or unmeasured size gives 0, which skips downscaling.
        final int reqWidth = point == null ? 0 : point.x;
        final int reqHeight = point == null ? 0 : point.y;
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = decodeBitmap(path, reqWidth, reqHeight);
                // Failed decodes are not cached, so a later call tries again.
                if (result != null) {
                    mMemoryCache.put(path, result);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback runs even when decoding failed, with a null bitmap.
                        callBack.onImageLoaded(result, path);
                    }
                });
            }
        });
        // A null return means the image will arrive later through the callback.
        return null;
    }

    private Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, not the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles the sample size while the halved image still covers both requested sizes.
            // For example, a 4000x3000 file shown at 500x500 stops at 4 and decodes to 1000x750.
            while (options.outWidth / (inSampleSize * 2) >= reqWidth
                    && options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
