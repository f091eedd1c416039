/*
 * Lets the user build a set of images from the device album or a new camera photo, editing one of
 * three static lists in ImageData picked by the "picType" extra: "1" displayImageList, "2"
 * detailImageList, "3" customerImageList. On creation the chosen list, minus its trailing
 * add-photo tile, is copied into curretnSelect, and an AlbumScanner fills
 * ImageData.selectedImageList before the grid adapter is attached. Grid taps toggle album items in
 * curretnSelect up to a cap of 6 when the "type" extra is set and 9 otherwise, while position 0
 * launches the camera after a runtime permission check. The confirm button writes curretnSelect
 * back into the chosen list with a fresh add tile, and a camera result inserts the photo into both
 * selectedImageList and the chosen list; both paths then close the screen.
 */
package com.common.mulitiPic;

import android.Manifest;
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

public class SelectPicActivity extends BaseActivity{
    private Button btn_back,title_setting;
    private GridView mAlbumGridView;
    /**
     * Working selection shown by PhotoAdapter; it holds the same ImageItem objects as the
     * ImageData lists, so contains and remove in the click listener match entries taken from
     * ImageData.selectedImageList.
     */
    private ArrayList<ImageItem> curretnSelect;
    private PhotoAdapter photoAdapter;
    /**
     * Pending camera capture: toCamera sets imageName, createPhotoFile, saveFile and photoPath
     * together, and onActivityResult reads them once the camera returns.
     */
    private String imageName;
    private String createPhotoFile;
    private File saveFile;
    private String photoPath;
    /**
     * Only tested for emptiness; any non-empty "type" extra lowers the selection cap from 9 to 6.
     */
    private String type;
    /**
     * Request code for the camera permission prompt, kept apart from request code 1 used for the
     * camera intent itself.
     */
    final int OPEN_CANMER = 2222;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        SystemBarTintManager.setTranslucentStatus(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // initView must run before initData, since initData reads picType and writes to
        // title_setting and mAlbumGridView; listeners are attached last, once curretnSelect
        // exists.
        ViewUtils.inject(this);
        initActivity(true);
        initView();
        initInstance();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // picType keeps its field default "1" unless a non-empty extra overrides it; field
        // initializers have already run by the time onCreate calls this.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("picType"))) {
            picType = getIntent().getStringExtra("picType");
        }
        btn_back = (Button) findViewById(R.id.title_back);
        title_setting = (Button) findViewById(R.id.title_setting);
        mAlbumGridView = (GridView) findViewById(R.id.photo_gridview);
    }

    protected void initInstance() {
    }

    /**
     * Pool of add-photo tiles; confirm always appends tempList.get(0), so every confirm on this
     * screen reuses the first tile created.
     */
    private ArrayList<ImageItem> tempList = new ArrayList<ImageItem>();
    private String picType = "1";
    @Override
    public void initData() {
        if(!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        // Each branch does the same work on its own list. Example: displayImageList holding three
        // photos and the add tile (size 4) gives curretnSelect the three photos and a button label
        // of "(3)" plus the Sure string; a list holding only the tile gives an empty selection and
        // the bare label.
        if(picType.equals("1")) {
            if (curretnSelect == null) {
                curretnSelect = new ArrayList<ImageItem>();
            }
            if (curretnSelect != null) {
                curretnSelect.addAll(ImageData.displayImageList);
                // Drops the trailing entry, the add-photo tile that the confirm handler appends,
                // so only photos count toward the cap.
                curretnSelect.remove(curretnSelect.size() - 1);
            }
            if (ImageData.displayImageList.size() - 1 > 0) {
                title_setting.setText("(" + (ImageData.displayImageList
                        .size() - 1) + ")" + this.getResources().getString(R.string.Sure));
            }
            if (ImageData.displayImageList.size() - 1 == 0) {
                title_setting.setText(this.getResources().getString(R.string.Sure));
            }
        }else if(picType.equals("2")){
            if (curretnSelect == null) {
                curretnSelect = new ArrayList<ImageItem>();
            }
            if (curretnSelect != null) {
                curretnSelect.addAll(ImageData.detailImageList);
                curretnSelect.remove(curretnSelect.size() - 1);
            }
            if (ImageData.detailImageList.size() - 1 > 0) {
                title_setting.setText("(" + (ImageData.detailImageList
                        .size() - 1) + ")" + this.getResources().getString(R.string.Sure));
            }
            if (ImageData.detailImageList.size() - 1 == 0) {
                title_setting.setText(this.getResources().getString(R.string.Sure));
            }
        }else if(picType.equals("3")){
            if (curretnSelect == null) {
                curretnSelect = new ArrayList<ImageItem>();
            }
            if (curretnSelect != null) {
                curretnSelect.addAll(ImageData.customerImageList);
                curretnSelect.remove(curretnSelect.size() - 1);
            }
            if (ImageData.customerImageList.size() - 1 > 0) {
                title_setting.setText("(" + (ImageData.customerImageList
                        .size() - 1) + ")" + this.getResources().getString(R.string.Sure));
            }
            if (ImageData.customerImageList.size() - 1 == 0) {
                title_setting.setText(this.getResources().getString(R.string.Sure));
            }
        }
        mAlbumGridView.setOnItemClickListener(new MyOnItemClickListener());
        // The adapter is built now but attached only in the scan callback, so the grid stays empty
        // until the album has been read.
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
        title_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen shared list is cleared and rebuilt from curretnSelect; below the cap
                // a tile is appended so the list ends with an add cell. Example: four selected
                // photos leave displayImageList with five entries, the last being the tile; nine
                // leave nine photos and no tile.
                if(picType.equals("1")){
                    ImageData.displayImageList.clear();
                    if (curretnSelect.size() < 9) {
                        ImageItem addPhoto = new ImageItem();
                        addPhoto.setAddPhoto(R.drawable.moments_icon_addpic);
                        tempList.add(addPhoto);
                        curretnSelect.add(tempList.get(0));
                        ImageData.displayImageList.addAll(curretnSelect);
                    } else {
                        ImageData.displayImageList.addAll(curretnSelect);
                    }
                }else if(picType.equals("2")){
                    ImageData.detailImageList.clear();
                    if (curretnSelect.size() < 9) {
                        ImageItem addPhoto = new ImageItem();
                        addPhoto.setAddPhoto(R.drawable.moments_icon_addpic);
                        tempList.add(addPhoto);
                        curretnSelect.add(tempList.get(0));
                        ImageData.detailImageList.addAll(curretnSelect);
                    } else {
                        ImageData.detailImageList.addAll(curretnSelect);
                    }
                }else if(picType.equals("3")){
                    ImageData.customerImageList.clear();
                    // The customer list gets its tile only while fewer than 7 photos are selected.
                    if (curretnSelect.size() < 7) {
                        ImageItem addPhoto = new ImageItem();
                        addPhoto.setAddPhoto(R.drawable.moments_icon_addpic);
                        tempList.add(addPhoto);
                        curretnSelect.add(tempList.get(0));
                        ImageData.customerImageList.addAll(curretnSelect);
                    } else {
                        ImageData.customerImageList.addAll(curretnSelect);
                    }
                }
                // Closing comes after the shared list is rewritten, so the previous screen sees
                // the new contents.
                onBackPressed();
            }
        });
    }

    //GridView的点击事件
    class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Overlay inside the tapped cell; VISIBLE marks it selected and GONE unselected, kept in
         * step with curretnSelect below.
         */
        private RelativeLayout mBackLayout;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mBackLayout = (RelativeLayout) view.findViewById(R.id.rl_publish_selectphoto);
            // A non-empty type applies a cap of 6 to both camera and album picks; the else branch
            // repeats the same logic with a cap of 9.
            if(!TextUtils.isEmpty(type)){
                // Position 0 is the camera cell; album items start at position 1 and are looked up
                // in ImageData.selectedImageList by the same index.
                if (position == 0) {
                    if (curretnSelect.size() < 6) {
                        // The runtime check exists only on API 23 and up; when the prompt is
                        // shown, onRequestPermissionsResult calls toCamera once access is granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasCameraPermission = ContextCompat.checkSelfPermission(SelectPicActivity.this, Manifest.permission.CAMERA);
                            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {//没有权限
                                ActivityCompat.requestPermissions(SelectPicActivity.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        OPEN_CANMER);
                            } else {//已经获取权限
                                toCamera();
                            }
                        } else {
                            toCamera();
                        }
                    } else {
                        ToastUtil.showToast(SelectPicActivity.this, "您已经选择了六张图片，无法拍照获取");
                    }
                } else {
                    // A tap on an already selected item deselects it and hides its overlay; the
                    // label then shows the new count, or just the Sure string when nothing is
                    // left.
                    if (curretnSelect.contains(ImageData.selectedImageList.get(position))) {
                        mBackLayout.setVisibility(View.GONE);
                        curretnSelect.remove(ImageData.selectedImageList
                                .get(position));
                        if (curretnSelect.size() > 0) {
                            title_setting.setText("(" + curretnSelect.size() + ")" + getResources().getString(R.string.Sure));
                        }
                        if (curretnSelect.size() == 0) {
                            title_setting.setText(SelectPicActivity.this
                                    .getResources().getString(R.string.Sure));
                        }
                    } else {
                        // New picks are added only below the cap; at the cap a toast is shown and
                        // neither the list nor the overlay changes.
                        if (curretnSelect.size() < 6) {
                            mBackLayout.setVisibility(View.VISIBLE);
                            curretnSelect
                                    .add(ImageData.selectedImageList.get(position));
                            title_setting.setText("(" + curretnSelect.size()
                                    + ")" + SelectPicActivity.this.getResources().getString(R.string.Sure));
                        } else {
                            ToastUtil.showToast(mContext, "您最多可同时选择六张图片");
                        }
                    }
                }
            }else {
                // Same flow as above with a cap of 9 and the permission check folded into one
                // condition.
                if (position == 0) {
                    if (curretnSelect.size() < 9) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && ContextCompat.checkSelfPermission(SelectPicActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//没有权限
                            ActivityCompat.requestPermissions(SelectPicActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    OPEN_CANMER);
                        } else {
                            toCamera();
                        }
                    } else {
                        ToastUtil.showToast(SelectPicActivity.this, "您已经选择了九张图片，无法拍照获取");
                    }
                } else {
                    if (curretnSelect.contains(ImageData.selectedImageList.get(position))) {
                        mBackLayout.setVisibility(View.GONE);
                        curretnSelect.remove(ImageData.selectedImageList.get(position));
                        if (curretnSelect.size() > 0) {
                            title_setting.setText("(" + curretnSelect.size() + ")" + getResources().getString(R.string.Sure));
                        }
                        if (curretnSelect.size() == 0) {
                            title_setting.setText(SelectPicActivity.this
                                    .getResources().getString(R.string.Sure));
                        }
                    } else {
                        if (curretnSelect.size() < 9) {
                            mBackLayout.setVisibility(View.VISIBLE);
                            curretnSelect.add(ImageData.selectedImageList.get(position));
                            title_setting.setText("(" + curretnSelect.size() + ")" + SelectPicActivity.this.getResources().getString(R.string.Sure));
                        } else {
                            ToastUtil.showToast(mContext, "您最多可同时选择九张图片");
                        }
                    }
                }
            }
        }
    }

    //异步加载数据
    private void getPhotoData() {
        AlbumScanner albumScanner = new AlbumScanner(SelectPicActivity.this);
        albumScanner
                .setCallback(new AlbumScanner.ImageCallback() {
                    @Override
                    public void onComplete(List<ImageItem> imgLists) {
                        // Replaces the shared album list's contents with the scan result instead
                        // of appending, so recreating the screen does not duplicate entries; the
                        // adapter is attached only after the list is filled.
                        if (ImageData.selectedImageList != null && ImageData.selectedImageList.size() > 0) {
                            ImageData.selectedImageList.clear();
                        }
                        ImageData.selectedImageList.addAll(imgLists);
                        mAlbumGridView.setAdapter(photoAdapter);
                    }
                })
                .execute();
    }

    /**
     * Timestamp for the photo file name: month, day, hour, minute, second and milliseconds.
     * Example: 5 March at 14:07:09.123 gives "0305140709123"; two captures in the same millisecond
     * would get the same name.
     */
    private String getNowTime() {
        Date date=new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * photoPath is built with a "/" separator and names the same file as saveFile; the camera app
     * is asked to write there via EXTRA_OUTPUT, and request code 1 routes its result to
     * onActivityResult.
     */
    public void toCamera() {
        imageName = getNowTime() + ".jpg";
        createPhotoFile = MediaUtil.createPhotoFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        saveFile = new File(createPhotoFile, imageName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        photoPath = createPhotoFile + "/" + imageName;
        startActivityForResult(intent, 1);
    }

    /**
     * The pending capture fields are saved so onActivityResult still finds them if the activity is
     * recreated while the camera app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("file", saveFile);
        outState.putString("photoPath", photoPath);
        outState.putString("imageName", imageName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        saveFile = (File) savedInstanceState.getSerializable("file");
        photoPath = (String) savedInstanceState.getString("photoPath");
        imageName = (String) savedInstanceState.getString("imageName");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a cancelled capture leaves every list untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The captured file's path is passed as both arguments of CompressImage.savePhoto.
            CompressImage.savePhoto(photoPath, photoPath);
            UpdateAlbume.updateAlbume(SelectPicActivity.this,
                    saveFile, imageName);
            if (!TextUtils.isEmpty(photoPath)) {
                ImageItem imageItem = new ImageItem();
                imageItem.setOriginalPath(photoPath);
                imageItem.setName(imageName);
                imageItem.setCameraPhoto(77);
                // Index 1 is the first album slot after the camera cell, so the new photo leads
                // the album grid; get(1) below reads this same item back.
                ImageData.selectedImageList.add(1, imageItem);
                // The photo goes in just before the trailing tile. Example: eight photos plus the
                // tile (size 9) become nine photos with the tile at index 9, size 10; removing
                // index 9 then drops the tile, leaving a full list of nine photos.
                if(picType.equals("1")) {
                    ImageData.displayImageList
                            .add(ImageData.displayImageList.size() - 1,
                                    ImageData.selectedImageList.get(1));
                    if(ImageData.displayImageList.size() == 10){
                        ImageData.displayImageList.remove(9);
                    }
                }else if(picType.equals("2")){
                    ImageData.detailImageList
                            .add(ImageData.detailImageList.size() - 1,
                                    ImageData.selectedImageList.get(1));
                    if(ImageData.detailImageList.size() == 10){
                        ImageData.detailImageList.remove(9);
                    }
                }else if(picType.equals("3")){
                    ImageData.customerImageList
                            .add(ImageData.customerImageList.size() - 1,
                                    ImageData.selectedImageList.get(1));
                    if(ImageData.customerImageList.size() == 10){
                        ImageData.customerImageList.remove(9);
                    }
                }
                // Like the confirm button, a successful capture closes the screen; curretnSelect
                // itself is not updated here.
                onBackPressed();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case OPEN_CANMER:
                // grantResults can be empty when the prompt is interrupted, hence the length check
                // before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意权限申请
                    toCamera();
                } else {// 拒绝权限申请
                    Toast.makeText(SelectPicActivity.this, "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT).show();
                }
                break;
            // Other request codes go to the base class unchanged.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
