/*
 * Encodes text as a 500-pixel square QR code bitmap using UTF-8 and a one-module quiet zone, and
 * returns null when encoding fails.
 */
package com.common.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class SigninQRCodeUtil {

    /** 二维码图片的边长(像素) */
    private static final int QR_SIZE = 500;

    /**
     * 把文字编码成二维码图片，失败时返回 null
     */
    public static Bitmap createQRCode(String content) {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 keeps non-Latin text intact once it is encoded into the code's bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Margin is counted in modules, not pixels.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The returned matrix is already scaled to the requested size, so each cell maps to
            // one bitmap pixel.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major fill: pixel (x, y) is at y * width + x, so x 3, y 2 in a 500-wide
                    // image is index 1003.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
