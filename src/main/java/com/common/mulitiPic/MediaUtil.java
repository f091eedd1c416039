/*
 * Resolves the folder for camera captures and creates external storage/APP_ID/photodownload one
 * level at a time. Returns its absolute path, or "" when storage is not mounted.
 */
package com.common.mulitiPic;

import android.os.Environment;

import com.jalvavik.bdsh.appConfig.MyApplication;

import java.io.File;

public class MediaUtil {

    public static String createPhotoFile() {
        String sdstatus = Environment.getExternalStorageState();
        String filePath = "";
        // 检测sd是否可用
        if (!sdstatus.equals(Environment.MEDIA_MOUNTED)) {
            // An empty string signals unavailable storage, and no folder is created.
            return "";
        }
        File file = Environment.getExternalStorageDirectory();
        File tempFile = new File(file + "/" + MyApplication.APP_ID);
        // The parent folder must exist first, because mkdir creates only one level.
        if (!tempFile.exists()) {
            tempFile.mkdir();
        }
        tempFile = new File(file + "/" + MyApplication.APP_ID + "/photodownload");
        if (!tempFile.exists()) {
            tempFile.mkdir();
        }
        filePath = tempFile.getAbsolutePath();
        return filePath;
    }
}
