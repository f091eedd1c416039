// Stand-in for Luban (top.zibin.luban), not served: compresses image files on a background thread (decoded with
// BitmapFactory, sampled down to at most 1280 px on the longer side, written as JPEG at quality 60 into the app's
// cache dir) and reports each result to the listener on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final String CACHE_DIR_NAME = "luban_disk_cache";
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context mContext;
        private final List<String> mPaths = new ArrayList<String>();
        private int mIgnoreSizeKb = 100;
        private CompressionPredicate mPredicate;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(File file) {
            mPaths.add(file.getAbsolutePath());
            return this;
        }

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        /** Files of at most this many KB are passed through unchanged. */
        public Builder ignoreBy(int sizeKb) {
            mIgnoreSizeKb = sizeKb;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        /** Compresses each loaded file in the background; the listener hears onStart, then onSuccess or onError. */
        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            final File targetDir = new File(mContext.getCacheDir(), CACHE_DIR_NAME);
            for (final String path : mPaths) {
                mListener.onStart();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File result = compress(path, targetDir);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mListener.onSuccess(result);
                                }
                            });
                        } catch (final Exception e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mListener.onError(e);
                                }
                            });
                        }
                    }
                }, "Luban").start();
            }
        }

        private File compress(String path, File targetDir) throws IOException {
            File source = new File(path);
            if ((mPredicate != null && !mPredicate.apply(path)) || source.length() <= mIgnoreSizeKb * 1024L) {
                return source;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(source, options);
            int sampleSize = 1;
            // The sample size doubles until the longer side fits in 1280 px; a 3000×4000 image
            // goes 4000 → 2000 → 1000, so it decodes at 4 and comes out 750×1000. Real Luban picks
            // its sample size by its own ratio-based rule instead, so results can differ in size
            // from the library's.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(source, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode image: " + path);
            }

            targetDir.mkdirs();
            File target = new File(targetDir, System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + ".jpg");
            FileOutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
            FileInputStream in = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }
    }
}
