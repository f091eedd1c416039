/*
 * Shrinks images, turns them upright and re-encodes them as JPEG. Each of the three saving methods
 * first calls decode, which subsamples by powers of two until both sides fit a limit and then
 * applies the Exif rotation. Two of them write at a fixed quality, while compressBmp lowers
 * quality step by step to meet a size cap. Bitmaps are recycled after writing, errors are printed
 * rather than thrown, and a missing source leaves the target untouched.
 */
package com.jalvavik.bdsh.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按边长缩小、按拍摄方向转正、按质量压到限定大小后存为 JPEG
 */
public class CompressImage {

    /** 头像、裁剪图的最大边长 */
    private static final int HEAD_MAX_SIDE = 800;
    /** 拍照图的最大边长 */
    private static final int PHOTO_MAX_SIDE = 1280;
    /** compressBmp 解码时的最大边长 */
    private static final int COMPRESS_MAX_SIDE = 1600;

    /**
     * 缩小、转正后存为头像图片（srcPath 与 savePath 可相同）
     */
    public static void saveHeadPhoto(String srcPath, String savePath) {
        // srcPath and savePath may be equal because the whole file is decoded into memory before
        // save opens the path for writing.
        Bitmap bitmap = decode(srcPath, HEAD_MAX_SIDE);
        if (bitmap != null) {
            save(bitmap, savePath, 90);
        }
    }

    /**
     * 缩小、转正后存为照片（srcPath 与 savePath 可相同）
     */
    public static void savePhoto(String srcPath, String savePath) {
        Bitmap bitmap = decode(srcPath, PHOTO_MAX_SIDE);
        if (bitmap != null) {
            save(bitmap, savePath, 85);
        }
    }

    /**
     * 压缩图片到 maxKb 以内
     *
     * @param savePath 存放路径，为空时覆盖原图
     */
    public static void compressBmp(String srcPath, int maxKb, String savePath) {
        Bitmap bitmap = decode(srcPath, COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        // Quality starts at 100 and drops by 10 while the output exceeds maxKb, stopping at 10
        // even if still too large. For example, with a cap of 200, 450 KB at 100 and 190 KB at 80
        // ends at 80; integer division counts 200.9 KB as 200.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The bitmap can be recycled here because the encoded JPEG bytes are already held in baos.
        bitmap.recycle();
        String path = TextUtils.isEmpty(savePath) ? srcPath : savePath;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            baos.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * 读取照片 Exif 中的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // Mirrored and any other orientations, as well as an unreadable Exif block, all give
            // 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按最大边长采样解码并按 Exif 转正，文件不存在或不是图片返回 null
     */
    private static Bitmap decode(String path, int maxSide) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For example, a 4000x3000 image with a limit of 1280 gives 4000 at sampleSize 1 and 2000
        // at 2, then 1000 at 4, so it decodes at about 1000x750.
        while (options.outWidth / sampleSize > maxSide || options.outHeight / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Bitmap rotated = rotateBitmap(bitmap, readPictureDegree(path));
        // The unrotated bitmap is recycled only when rotation produced a new one, so the bitmap
        // returned is never recycled here.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static void save(Bitmap bitmap, String savePath, int quality) {
        File file = new File(savePath);
        // Missing parent directories are created so a fresh save path can be opened.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
            // The bitmap is recycled even after a failed write, so it must not be used after save
            // returns.
            bitmap.recycle();
        }
    }

    private static void closeQuietly(FileOutputStream fos) {
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
