/*
 * Inserts an image file into the system MediaStore under the given title; a missing file is only
 * logged.
 */
package com.common.mulitiPic;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 拍照后把照片加入系统相册
 */
public class UpdateAlbume {

    public static void updateAlbume(Context context, File file, String fileName) {
        try {
            // The last argument, the description, is left null.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
