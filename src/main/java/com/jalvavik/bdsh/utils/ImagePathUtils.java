/*
 * Creates the camera photo folder on external storage and turns picked image Uris into file-system
 * paths. getImageAbsolutePath chooses a strategy from the Uri type: document Uris by provider
 * authority, plain content Uris, or file Uris. Content lookups go through getDataColumn, which
 * reads the DATA column of the first matching row. A null result means the path could not be
 * worked out.
 */
package com.jalvavik.bdsh.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.jalvavik.bdsh.appConfig.MyApplication;

import java.io.File;

/**
 * 拍照/裁剪图片的存放目录，相册返回的 Uri 转文件路径
 */
public class ImagePathUtils {

    /**
     * 建好并返回拍照图片的存放目录，SD 卡不可用时返回 ""
     */
    public static String createPhotoFile() {
        // The not-mounted case returns an empty string rather than null, so callers must test for
        // "".
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + MyApplication.APP_ID + "/photo");
        // The absolute path is returned whether or not mkdirs succeeds.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 取 Uri 指向图片的绝对路径（兼容 file、content 及 4.4 以后的 document Uri）
     */
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (imageUri == null) {
            return null;
        }
        // Document Uris from the system picker carry a document id whose format depends on the
        // provider authority.
        if (DocumentsContract.isDocumentUri(context, imageUri)) {
            String authority = imageUri.getAuthority();
            String docId = DocumentsContract.getDocumentId(imageUri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Example: the id "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
                // which gives the external storage root plus "/DCIM/a.jpg". Other volumes fall
                // through to the final null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the path, so substring(4) only removes the
                // four-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // An id such as "msf:123" is resolved by querying the Files table for _ID 123.
                if (docId.contains(":")) {
                    String[] split = docId.split(":");
                    return getDataColumn(context, MediaStore.Files.getContentUri("external"),
                            MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                }
                // A purely numeric id is appended to the public downloads Uri. Any other form
                // makes Long.parseLong throw NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Example: "image:42" selects the Images table and queries _ID 42. An unknown type
                // leaves contentUri null, and getDataColumn then returns null.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            if ("com.google.android.apps.photos.content".equals(imageUri.getAuthority())) {
                // For Google Photos content Uris, the last path segment is returned as the path.
                return imageUri.getLastPathSegment();
            }
            return getDataColumn(context, imageUri, null, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        return null;
    }

    /**
     * Queries only the DATA column and returns the value from the first row. It returns null for a
     * null Uri, a null cursor or no rows. The finally block closes the cursor even when
     * getColumnIndexOrThrow throws.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
