/*
 * Lets the user pick at most one photo from a scanned album grid, or take one with the camera,
 * then compresses and uploads it. Album items live in the shared ImageData.selectedImageList, and
 * the current pick is held in curretnSelect, seeded from ImageData.displayImageList. Both the
 * confirm button and a camera result end in uploadImage, which compresses with Luban, uploads
 * through ApiMineActions and, on success, closes the screen and posts a CommonEvent carrying the
 * image path and URL. Camera file names and paths are kept across recreation through the saved
 * instance state.
 */
package com.common.mulitiPic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.UploadImageBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.ImagePathUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SelectPicActivity3 extends BaseActivity {
    private Button btn_back, title_setting;
    private GridView mAlbumGridView;
    private PhotoAdapter3 photoAdapter;
    /**
     * Starts as the ImagePathUtils folder but is replaced by MediaUtil.createPhotoFile() once
     * toCamera runs, so a later confirm writes into that folder.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    private File saveFile;
    private String imageName, photoPath;//名字，路径
    private String type;
    /**
     * The user's current pick; the click handler and the camera check keep it to at most one item.
     */
    private ArrayList<ImageItem> curretnSelect;
    private ArrayList<ImageItem> tempList = new ArrayList<ImageItem>();
    /**
     * Request code for the camera permission prompt, matched again in onRequestPermissionsResult.
     */
    final int OPEN_CANMER = 2222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        SystemBarTintManager.setTranslucentStatus(this);
        ViewUtils.inject(this);
        // initView must run before initData and initListener, because both use the buttons and
        // grid it looks up.
        initActivity(true);
        initView();
        initInstance();
        initData();
        initListener();
    }

    public void initView() {
        btn_back = (Button) findViewById(R.id.title_back);
        title_setting = (Button) findViewById(R.id.title_setting);
        mAlbumGridView = (GridView) findViewById(R.id.photo_gridview);
    }

    protected void initInstance() {

    }

    public void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        if (curretnSelect == null) {
            curretnSelect = new ArrayList<ImageItem>();
        }
        // Copies the shared display list and drops its last entry; for example three entries leave
        // two here, and an empty list leaves this empty.
        if (curretnSelect != null) {
            curretnSelect.addAll(ImageData.displayImageList);
            if (curretnSelect.size() > 0) {
                curretnSelect.remove(curretnSelect.size() - 1);
            }
        }
        // The count shown is the display list size minus one, so two entries show "(1)"; an empty
        // display list gives -1 and neither branch changes the title.
        if (ImageData.displayImageList.size() - 1 > 0) {
            title_setting.setText("("
                    + (ImageData.displayImageList.size() - 1) + ")" + getResources().getString(R.string.Sure));
        }
        if (ImageData.displayImageList.size() - 1 == 0) {
            title_setting.setText(getResources().getString(R.string.Sure));
        }
        mAlbumGridView.setOnItemClickListener(new MyOnItemClickListener());
        // The adapter is built now but attached only once album data exists, either right away or
        // after the async scan in getPhotoData.
        photoAdapter = new PhotoAdapter3(this, curretnSelect, mAlbumGridView);
        if (ImageData.selectedImageList.size() == 0) {
            LogUtils.d("--------获取相册数据-------->");
            getPhotoData();
        } else {
            mAlbumGridView.setAdapter(photoAdapter);
        }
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
                // The shared display list is cleared on every confirm tap, even when nothing is
                // selected and no upload starts.
                ImageData.displayImageList.clear();
                // Only runs with exactly one pick: the chosen original is saved into a new
                // time-named JPEG in createPhotoFile, and that copy is uploaded.
                if (curretnSelect.size() > 0 && curretnSelect.size() < 2) {
                    imageName = getNowTime() + ".jpg";
                    photoPath = createPhotoFile + "/" + imageName;
                    CompressImage.saveHeadPhoto(curretnSelect.get(0).getOriginalPath(), photoPath);
                    uploadImage(new File(photoPath));
                }
            }
        });

    }
    class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        private RelativeLayout mBackLayout;
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mBackLayout = (RelativeLayout) view.findViewById(R.id.rl_publish_selectphoto);
            // With no "type" extra in the launching intent, taps on the grid do nothing.
            if (!TextUtils.isEmpty(type)) {
                // Grid position 0 opens the camera, which is allowed only while nothing is picked;
                // below API 23 or with CAMERA already granted it opens at once, otherwise it waits
                // for the permission result.
                if (position == 0) {
                    if (curretnSelect.size() < 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && ContextCompat.checkSelfPermission(SelectPicActivity3.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//没有权限
                            ActivityCompat.requestPermissions(SelectPicActivity3.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    OPEN_CANMER);
                        } else {
                            toCamera();
                        }
                    } else {
                        ToastUtil.showToast(SelectPicActivity3.this, "您已经选择了一张图片，无法拍照获取");
                    }

                } else {
                    // Other positions index ImageData.selectedImageList directly; tapping a picked
                    // item unselects it and hides its overlay, and the title count follows the
                    // list size.
                    if (curretnSelect.contains(ImageData.selectedImageList.get(position))) {
                        mBackLayout.setVisibility(View.GONE);
                        curretnSelect.remove(ImageData.selectedImageList
                                .get(position));
                        if (curretnSelect.size() > 0) {
                            title_setting.setText("("

                                    + curretnSelect.size() + ")" + getResources().getString(R.string.Sure));

                        }
                        if (curretnSelect.size() == 0) {
                            title_setting.setText(getResources().getString(R.string.Sure));
                        }
                    } else {
                        // Selecting is refused once one item is picked, which keeps the
                        // single-image limit.
                        if (curretnSelect.size() < 1) {
                            mBackLayout.setVisibility(View.VISIBLE);
                            curretnSelect.add(ImageData.selectedImageList
                                    .get(position));
                            title_setting.setText("(" + curretnSelect.size() + ")" + getResources().getString(R.string.Sure));
                        } else {
                            ToastUtil.showToast(mContext, "您最多可同时选择一张图片");
                        }
                    }


                }
            }

        }
    }
    /**
     * Shows a progress dialog that every outcome below hides again: server success, server error,
     * HTTP failure or compression error.
     */
    public void uploadImage(File file){
        sysCommon.showProgressDialog(mContext);
        Luban.with(mContext)
                .load(file)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                        Log.e("测试", "开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩后的大小
                        com.blankj.utilcode.util.LogUtils.eTag("压缩后的大小", FileUtils.getSize(file));
                        // The compressed file's path string is what gets uploaded; a status of 1
                        // in the JSON reply counts as success, and anything else shows the
                        // server's error text.
                        ApiMineActions.ShopImageUpload(file + "", "", new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                Gson gson = new Gson();
                                UploadImageBean bean = gson.fromJson(responseInfo.result, UploadImageBean.class);
                                if (1 == bean.getStatus()) {
                                    onBackPressed();
                                    // Event code 49 carries the uploaded image path and URL to
                                    // subscribers after the screen is closed.
                                    EventBus.getDefault().post(new CommonEvent(49, bean.getInfo().getImagePath(), bean.getInfo().getImageUrl()));
                                    ToastUtils.showShort(R.string.uploadSuccess);
                                } else {
                                    ToastUtil.showToast(mContext, bean.getError());
                                }
                                sysCommon.hideProgressDialog();

                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                sysCommon.hideProgressDialog();
                                ToastUtils.showShort(R.string.uploadFiled);

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("测试", "失败");
                        sysCommon.hideProgressDialog();
                        ToastUtils.showShort(R.string.uploadFiled);
                    }
                }).launch();
    }
    private void getPhotoData() {

        // The scan runs asynchronously; on completion it replaces the shared album list's contents
        // and only then attaches the adapter.
        new AlbumScanner(this).setCallback(new AlbumScanner.ImageCallback() {
            public void onComplete(List<ImageItem> imgLists) {
                if (ImageData.selectedImageList != null
                        && ImageData.selectedImageList.size() > 0) {
                    ImageData.selectedImageList.clear();
                }
                ImageData.selectedImageList.addAll(imgLists);
                mAlbumGridView.setAdapter(photoAdapter);
            }
        }).execute();
    }
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        // Month, day, hour, minute, second and milliseconds with no year; for example 14:07:09.123
        // on 5 March formats as "0305140709123", so two calls in the same millisecond give the
        // same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * 这里是相机部分的处理
     */
    // 打开相机拍照
    public void toCamera() {
        imageName = getNowTime() + ".jpg";// 照片命名
        createPhotoFile = MediaUtil.createPhotoFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 1 ties the capture intent to onActivityResult, and the camera writes into
        // saveFile at photoPath.
        saveFile = new File(createPhotoFile, imageName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        photoPath = createPhotoFile + "/" + imageName;
        startActivityForResult(intent, 1);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera app may cause this activity to be destroyed; saving these lets
        // onActivityResult still find the captured file after recreation.
        outState.putSerializable("file", saveFile);//file是在拍照之后被保存的文件，为了保存Activity被销毁时而保存下来的参数--1
        outState.putString("photoPath", photoPath);//为了保存Activity被销毁时而保存下来的参数--2
        outState.putString("imageName", imageName);//为了保存Activity被销毁时而保存下来的参数--3
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        saveFile = (File) savedInstanceState.getSerializable("file");
        photoPath = savedInstanceState.getString("photoPath");
        imageName = savedInstanceState.getString("imageName");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The captured file is re-saved in place, added to the gallery, then uploaded like a
            // picked image.
            CompressImage.savePhoto(photoPath, photoPath);
            // 通知相册更新
            UpdateAlbume.updateAlbume(SelectPicActivity3.this, saveFile, imageName);
            if (!TextUtils.isEmpty(photoPath)) {
                uploadImage(new File(photoPath));
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case OPEN_CANMER:
                // An empty result array, as after an interrupted request, is treated the same as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意权限申请
                    toCamera();
                } else {// 拒绝权限申请
                    Toast.makeText(SelectPicActivity3.this, "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
