/*
 * Queries the media store on a background thread for JPEG and PNG images, newest first by date
 * taken, and collects their file paths and display names. On the UI thread it turns them into
 * ImageItem objects, puts a camera entry at index 0, and hands the list to the registered
 * ImageCallback. setCallback must be called before execute for the result to be delivered. The
 * collected lists live in instance fields and are never cleared.
 */
package com.common.mulitiPic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.navi.R;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumScanner extends AsyncTask<Void, Void, List<String>> {

    /**
     * Non-empty file paths in query order; onPostExecute reads this field, not its result
     * argument.
     */
    List<String> mImages = new ArrayList<String>();

    Context mContext;
    ImageCallback mCallback;
    /**
     * Non-empty display names; shorter than mImages when some rows have no name, which changes how
     * onPostExecute assigns names.
     */
    List<String> names = new ArrayList<String>();

    /**
     * Output list: the camera entry first, then one item per path.
     */
    ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();

    public AlbumScanner(Context context) {
        mContext = context;
    }

    /**
     * Returns this so the call can be chained with execute().
     */
    public AlbumScanner setCallback(ImageCallback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    protected void onPreExecute() {
        // Only warns; the query still runs when storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(mContext, "no sdcard", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = mContext.getContentResolver();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME};
        // The two placeholders bind image/jpeg and image/png, and sorting by DATE_TAKEN DESC puts
        // the newest images first.
        Cursor mCursor = mContentResolver.query(mImageUri, columns, MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media
                .DATE_TAKEN + " DESC");
        while (mCursor.moveToNext()) {
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            // Paths and names are filled independently, so an empty value in one column shifts
            // that list against the other.
            if (!TextUtils.isEmpty(path)) {
                mImages.add(path);
            }
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        mCursor.close();
        return mImages;
    }

    @Override
    protected void onPostExecute(List<String> result) {
        ImageItem camera = new ImageItem();
        // Looks up the camera icon by resource name; when the lookup yields 0, a fixed drawable is
        // used instead.
        int icon_select_pic_camera = LanguageUtils.getResourceImg(mContext, "icon_select_pic_camera");

        if (icon_select_pic_camera == 0) {
            icon_select_pic_camera= R.drawable.v4_fromto_prefer_checkbox_selector_night;
        }

        camera.setCameraPhoto(icon_select_pic_camera);
        imageList.add(camera);
        for (int i = 0; i < mImages.size(); i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.setOriginalPath(mImages.get(i));
            imageItem.setDegree(CompressImage.readPictureDegree(mImages.get(i)));
            // Real names are used by index only when there are at least as many names as paths;
            // otherwise every item gets a generated name, e.g. 3 paths and 2 names give
            // jiaxiaotong_myphoto0.jpg through jiaxiaotong_myphoto2.jpg.
            if (names.size() >= mImages.size()) {
                imageItem.setName(names.get(i));
            } else {
                imageItem.setName("jiaxiaotong_myphoto" + i + ".jpg");
            }
            imageList.add(imageItem);
        }

        // Without a callback the scan result is discarded.
        if (mCallback != null) {
            mCallback.onComplete(imageList);
        }
    }

    public interface ImageCallback {
        public void onComplete(List<ImageItem> imageItem);
    }
}
