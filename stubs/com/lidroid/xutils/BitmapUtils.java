// Stand-in for xUtils 2 (com.lidroid.xutils), not served: loads an image from an http(s) URL or a file path on a
// background thread, decodes it with BitmapFactory and shows it on the view on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BitmapUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Unlike xUtils, which also keeps a disk cache and ties each load to its view, this stub keeps
     * decoded bitmaps only in memory and posts every result to the view, even if the view has been
     * given another uri in the meantime.
     */
    public void display(final View view, final String uri) {
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) {
            show(view, cached);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                if (bitmap == null) return;
                memoryCache.put(uri, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(view, bitmap);
                    }
                });
            }
        });
    }

    private Bitmap load(String uri) {
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                try {
                    InputStream in = conn.getInputStream();
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
            String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
            return BitmapFactory.decodeFile(path);
        } catch (IOException e) {
            Log.w("BitmapUtils", "load failed: " + uri, e);
            return null;
        }
    }

    private void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }
}
