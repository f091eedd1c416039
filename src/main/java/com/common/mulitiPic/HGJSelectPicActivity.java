/*
 * Shows a grid of the device's images for multi-selection and writes the chosen items back into
 * one of three shared ImageData lists, picked by the picType extra: "1" display, "2" detail, "3"
 * customer. onCreate runs initView, initInstance, initData and initListener in order. initData
 * copies the target list into curretnSelect without its trailing add-photo placeholder, then
 * starts an AlbumScanner whose result fills ImageData.selectedImageList before the adapter is
 * attached. Grid position 0 is the camera entry, and other positions toggle selection up to six or
 * nine photos. The confirm button rebuilds the shared list with the placeholder re-appended, while
 * a camera result is inserted straight into the shared list.
 */
package com.common.mulitiPic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HGJSelectPicActivity extends BaseActivity {

    private Button btn_back;
    private Button title_setting;
    private GridView mAlbumGridView;
    /**
     * File for the pending camera capture; it is saved and restored with the instance state so
     * onActivityResult can still find it.
     */
    private File saveFile;
    private String photoPath;
    private String imageName;
    private String createPhotoFile;

    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionsResult.
     */
    final int OPEN_CANMER = 2222;
    /**
     * When non-empty, grid taps use a six-photo limit instead of nine.
     */
    private String type;
    private PhotoAdapter photoAdapter;

    /**
     * Collects add-photo placeholders created on confirm; only its first entry is ever appended to
     * the selection.
     */
    private ArrayList<ImageItem> tempList=new ArrayList<>();

    /**
     * Working selection, shared with the adapter; items are matched by reference because ImageItem
     * does not override equals.
     */
    private ArrayList<ImageItem> curretnSelect;

    /**
     * Chooses which ImageData list is edited ("1", "2" or "3"); it stays "1" when the extra is
     * missing or empty.
     */
    private String picType="1";

    /**
     * Subtracted from the selection size both before comparing with the limit and in the shown
     * count; defaults to 0.
     */
    private int imageSize=0;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        SystemBarTintManager.setTranslucentStatus(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        ViewUtils.inject(this);
        // Order matters: initData uses the views found by initView, and initListener relies on
        // curretnSelect having been created by initData.
        initActivity(true);
        initView();
        initInstance();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("picType"))) {
            picType = getIntent().getStringExtra("picType");
        }
        btn_back= (Button) findViewById(R.id.title_back);
        title_setting = (Button)findViewById(R.id.title_setting);
        mAlbumGridView = (GridView) findViewById(R.id.photo_gridview);
    }

    protected void initInstance() {

    }

    @Override
    public void initData() {
        // The type extra decides which limit the click handler applies.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }

        imageSize = getIntent().getIntExtra("imageSize", 0);


        type = getIntent().getStringExtra("type");
        // Each branch expects its shared list to end with the placeholder entry; that last entry
        // is removed from the copy, so only real photos count as selected.
        if (picType.equals("1")) {
            if (curretnSelect == null) {
                curretnSelect = new ArrayList<ImageItem>();
            }
            if (curretnSelect != null) {
                curretnSelect.addAll(ImageData.displayImageList);
                curretnSelect.remove(curretnSelect.size()-1);
            }
            if (ImageData.displayImageList.size()-1>0) {
                // The title shows photos minus imageSize, e.g. 4 photos plus the placeholder with
                // imageSize 1 gives "(3)"; a list holding only the placeholder shows the plain
                // label.
                title_setting.setText("(" + (ImageData.displayImageList.size()-1-imageSize) + ")" + getResources().getString(R.string.Sure));
            }
            if (ImageData.displayImageList.size()-1 == 0) {
                title_setting.setText(getResources().getString(R.string.Sure));
            }
        }else if (picType.equals("2")) {
            // Same steps as picType "1", applied to detailImageList; the next branch applies them
            // to customerImageList.
            if (curretnSelect == null) {
                curretnSelect = new ArrayList<ImageItem>();
            }
            if (curretnSelect != null) {
                curretnSelect.addAll(ImageData.detailImageList);
                curretnSelect.remove(curretnSelect.size()-1);
            }
            if (ImageData.detailImageList.size()-1>0) {
                title_setting.setText("(" + (ImageData.detailImageList.size()-1-imageSize) + ")" + getResources().getString(R.string.Sure));
            }
            if (ImageData.detailImageList.size()-1 == 0) {
                title_setting.setText(getResources().getString(R.string.Sure));
            }
        }else if (picType.equals("3")) {
            if (curretnSelect == null) {
                curretnSelect = new ArrayList<ImageItem>();
            }
            if (curretnSelect != null) {
                curretnSelect.addAll(ImageData.customerImageList);
                curretnSelect.remove(curretnSelect.size()-1);
            }
            if (ImageData.customerImageList.size()-1>0) {
                title_setting.setText("(" +(ImageData.customerImageList.size()-1-imageSize) + ")" + getResources().getString(R.string.Sure));
            }
            if (ImageData.customerImageList.size()-1 == 0) {
                title_setting.setText(getResources().getString(R.string.Sure));
            }
        }

        mAlbumGridView.setOnItemClickListener(new MyOnItemClickListener());
        // The adapter receives curretnSelect itself, so selection changes made here reach it; it
        // is attached to the grid only after the scan completes.
        photoAdapter = new PhotoAdapter(this, curretnSelect, mAlbumGridView);
        LogUtils.d("--------获取相册数据-------->");
        getPhotoData();

    }

    public void initListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Confirm: replaces the shared list's contents with the selection plus a trailing
        // placeholder, then leaves the screen.
        title_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picType.equals("1")) {

                    ImageData.displayImageList.clear();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
                    // Each confirm appends a new placeholder to tempList, but only the one at
                    // index 0 is added to the selection.
                    tempList.add(imageItem);
                    curretnSelect.add(tempList.get(0));
                    ImageData.displayImageList.addAll(curretnSelect);
                }else if (picType.equals("2")) {
                    ImageData.detailImageList.clear();

                    // For the detail and customer lists the placeholder is added only below 7
                    // entries: 6 photos get one (7 items), while 7 or more photos get none.
                    if (curretnSelect.size() <7) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
                        tempList.add(imageItem);
                        curretnSelect.add(tempList.get(0));
                        ImageData.detailImageList.addAll(curretnSelect);
                    }else {
                        ImageData.detailImageList.addAll(curretnSelect);
                    }

                }else if (picType.equals("3")) {
                    ImageData.customerImageList.clear();

                    if (curretnSelect.size() <7) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
                        tempList.add(imageItem);
                        curretnSelect.add(tempList.get(0));
                        ImageData.customerImageList.addAll(curretnSelect);
                    }else {
                        ImageData.customerImageList.addAll(curretnSelect);
                    }

                }

                onBackPressed();

            }
        });
    }

    /**
     * The callback replaces selectedImageList's contents with the scan result, so grid positions
     * index that list directly, with the camera entry at 0.
     */
    private void getPhotoData() {
        new AlbumScanner(this).setCallback(new AlbumScanner.ImageCallback() {
            @Override
            public void onComplete(List<ImageItem> imgLists) {
                if (ImageData.selectedImageList != null && ImageData.selectedImageList.size() > 0) {
                    ImageData.selectedImageList.clear();
                }
                ImageData.selectedImageList.addAll(imgLists);
                mAlbumGridView.setAdapter(photoAdapter);
            }
        }).execute();
    }

    /**
     * Builds digits for month, day, hour, minute, second and milliseconds, with no year, used as
     * the photo file name.
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * Asks a camera app to write the full-size photo to saveFile through EXTRA_OUTPUT; the result
     * comes back to onActivityResult with request code 1.
     */
    public void toCamera() {
        // 创建file文件用来储存照相后的图片 并且命名
        imageName = getNowTime() + ".jpg";
        createPhotoFile = MediaUtil.createPhotoFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        saveFile = new File(createPhotoFile, imageName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        // String form of saveFile; when storage is unavailable createPhotoFile returns "", so the
        // path becomes "/" followed by the name.
        photoPath = createPhotoFile + "/" + imageName;
        startActivityForResult(intent, 1);
    }

    /**
     * The activity can be destroyed while the camera app runs; saving these fields lets the result
     * handler still locate the photo.
     */
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("file", saveFile);
        outState.putString("photoPath", photoPath);
        outState.putString("imageName", imageName);
        super.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        saveFile = (File) savedInstanceState.getSerializable("file");
        photoPath = savedInstanceState.getString("photoPath");
        imageName = savedInstanceState.getString("imageName");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from toCamera, and canceled captures are ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                CompressImage.savePhoto(photoPath, photoPath);
                // 拍摄照片后上传照片到相册中显示
                UpdateAlbume.updateAlbume(this, saveFile, imageName);
                if (!TextUtils.isEmpty(photoPath)) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setOriginalPath(photoPath);
                    imageItem.setName(imageName);
                    imageItem.setCameraPhoto(77);

                    // Inserted at index 1, right after the camera entry, so the new photo leads
                    // the scanned images.
                    ImageData.selectedImageList.add(1, imageItem);

                    if (picType.equals("1")) {
                        // Inserted before the last element so the trailing placeholder stays last.
                        ImageData.displayImageList.add(ImageData.displayImageList.size()-1,ImageData.selectedImageList.get(1));

                        // Caps the list at nine entries: 8 photos plus the placeholder become 10
                        // after insertion, and removing index 9 drops the placeholder, leaving 9
                        // photos.
                        if (ImageData.displayImageList.size() ==10) {
                            ImageData.displayImageList.remove(9);
                        }
                    }else if (picType .equals("2")) {
                        ImageData.detailImageList.add(ImageData.detailImageList.size()-1,ImageData.selectedImageList.get(1));

                        if (ImageData.detailImageList.size() ==10) {
                            ImageData.detailImageList.remove(9);
                        }
                    }else if (picType.equals("3")) {
                        ImageData.customerImageList.add(ImageData.customerImageList.size()-1,ImageData.selectedImageList.get(1));

                        if (ImageData.customerImageList.size() ==10) {
                            ImageData.customerImageList.remove(9);
                        }
                    }

                    // Leaves right away; the new photo is added to the shared list directly, not
                    // to curretnSelect.
                    onBackPressed();

                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case OPEN_CANMER:
                // An empty grant array counts as a denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Permission Denied
                    Toast.makeText(this, "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    toCamera();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    /**
     * Handles grid taps: position 0 starts the camera, and any other position toggles the matching
     * selectedImageList item in curretnSelect and updates the count in the title.
     */
    class MyOnItemClickListener implements  AdapterView.OnItemClickListener {

        private RelativeLayout mBackLayout;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Overlay inside the tapped cell; its visibility shows whether the item is selected.
            mBackLayout =(RelativeLayout) view.findViewById(R.id.rl_publish_selectphoto);

            // A non-empty type selects the six-photo rules; otherwise the nine-photo rules apply.
            if (!TextUtils.isEmpty(type)) {
                // 标记第一个位置
                if (position == 0) {
                    // The camera is offered only while fewer than six counted photos are selected,
                    // e.g. imageSize 2 with 7 selected counts 5 and still allows it.
                    if ((curretnSelect.size()-imageSize) < (6)) {
                        // A runtime permission check is needed only from API 23; below that the
                        // camera opens directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int checkCallPhonePermission = ContextCompat.checkSelfPermission(
                                    HGJSelectPicActivity.this, Manifest.permission
                                            .CAMERA);
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                // On grant, onRequestPermissionsResult calls toCamera.
                                ActivityCompat.requestPermissions(HGJSelectPicActivity.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        OPEN_CANMER);
                            } else {
                                toCamera();
                            }
                        } else {
                            toCamera();
                        }

                    } else {
                        ToastUtil.showToast(HGJSelectPicActivity.this,"您已经选择了六张图片，无法拍照获取");
                    }


                } else {

                    // contains and remove compare by reference, so only the same objects from the
                    // current scan match.
                    if (curretnSelect.contains(ImageData.selectedImageList.get(position))) {
                        mBackLayout.setVisibility(View.GONE);
                        curretnSelect.remove(ImageData.selectedImageList.get(position));

                        if (curretnSelect.size() - imageSize > 0) {
                            // In this branch the title shows the full selection size, without
                            // subtracting imageSize.
                            title_setting.setText("(" + curretnSelect.size() + ")" + getResources().getString(R.string.Sure));
                        }
                        if (curretnSelect.size() - imageSize == 0) {
                            title_setting.setText(getResources().getString(R.string.Sure));
                        }
                    } else {
                        // Adding is refused once six counted photos are selected.
                        if ((curretnSelect.size()-imageSize) < (6)) {
                            mBackLayout.setVisibility(View.VISIBLE);
                            curretnSelect.add(ImageData.selectedImageList.get(position));
                            title_setting.setText("(" + curretnSelect.size()+ ")" + getResources().getString(R.string.Sure));
                        } else {
                            ToastUtil.showToast(  mContext,"您最多可同时选择六张图片");
                        }
                    }
                }

            }else {
                // 标记第一个位置
                if (position == 0) {
                    // Same camera flow with a nine-photo limit; the version and permission checks
                    // are joined into one condition.
                    if ((curretnSelect.size()-imageSize) < (9)) {
                        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(
                                HGJSelectPicActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(HGJSelectPicActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    OPEN_CANMER);
                        } else {
                            toCamera();
                        }
                    } else {
                        ToastUtil.showToast(HGJSelectPicActivity.this,"您已经选择了九张图片，无法拍照获取");
                    }

                } else {

                    if (curretnSelect.contains(ImageData.selectedImageList.get(position))) {
                        mBackLayout.setVisibility(View.GONE);
                        curretnSelect.remove(ImageData.selectedImageList.get(position));

                        if (curretnSelect.size() - imageSize > 0) {
                            // Here the title subtracts imageSize, e.g. 5 selected with imageSize 2
                            // shows "(3)".
                            title_setting.setText("(" +(curretnSelect.size()-imageSize) +")" +getResources().getString(R.string.Sure));
                        }
                        if (curretnSelect.size() - imageSize == 0) {
                            title_setting.setText(getResources().getString(R.string.Sure));
                        }
                    } else {
                        if ((curretnSelect.size()-imageSize)< (9)) {
                            mBackLayout.setVisibility(View.VISIBLE);
                            curretnSelect.add(ImageData.selectedImageList.get(position));
                            title_setting.setText("(" + (curretnSelect.size()-imageSize)+ ")" + getResources().getString(R.string.Sure));
                        } else {
                            ToastUtil.showToast(  mContext,"您最多可同时选择九张图片");
                        }
                    }
                }
            }




        }
    }



}
