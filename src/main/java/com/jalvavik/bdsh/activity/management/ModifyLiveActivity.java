/*
 * Lets a shop add or edit one category of scene photos: a name field and a grid of images backed
 * by the static ImageData.displayImageList, which the grid adapter and the photo picker share. On
 * create, the category is read from the intent, and unless typeid is "0" the shared lists are
 * emptied; a trailing add-photo placeholder is then appended. Tapping the placeholder opens
 * SelectPicActivity2, and onResume refreshes the grid on return. Deleting a server image first
 * calls delShopImage, while local images are dropped at once. Submitting compresses local images
 * into nine file slots, then calls upStoreImage or addStoreImage; on success it posts a
 * CommonEvent and leaves the screen.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.mulitiPic.ImageData;
import com.common.mulitiPic.ImageItem;
import com.common.mulitiPic.MediaUtil;
import com.common.mulitiPic.NoScrollGridView;
import com.common.mulitiPic.PublishPhotoAdapter2;
import com.common.mulitiPic.SelectPicActivity2;
import com.common.sys.SysInterface;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.ShopDecorationBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增/修改实景照片
 */
public class ModifyLiveActivity extends BaseActivity {
    /**
     * Nine upload slots, one per grid image in order, with file1 as the first image. uploadPhoto
     * resets all of them to null and fills only as many as there are images. Server images and
     * unused positions stay null.
     */
    String file1;
    String file02;
    String file03;
    String file04;
    String file05;
    String file06;
    String file07;
    String file08;
    String file09;
    private EditText edit_name;
    private Button btn_do;
    private NoScrollGridView mGridView;
    /**
     * Snapshot of the shared display list taken at submit, with the trailing add-photo placeholder
     * removed.
     */
    public ArrayList<ImageItem> publishPhoto;
    private PublishPhotoAdapter2 mAdapter;
    private String name;
    /**
     * Category type from the typeid extra. It stays empty when the extra is missing or empty, and
     * the value "0" makes initMulitiPic keep the shared image lists instead of clearing them.
     */
    private String type = "";
    /**
     * Category id from the tid extra. It is passed to delShopImage and upStoreImage, and a
     * non-empty value selects the modify call on submit.
     */
    private String typeId;
    /**
     * Server images of this category from the list extra. Delete looks up the image id by grid
     * position, so server images must sit at the same indices in the grid as in this list.
     */
    private List<ShopDecorationBean.InfoBean.ShopImagesBean.ImagesBean> list;
    private String typename = "";
    private SharePreferenceUtils sharePreferenceUtils;
    private String shopId;
    private TextView tv_main_title,tv_back;
    private String imageIds;
    /**
     * Set to "1" by toCompressBmp when any submitted image has an http: path. Nothing here sets it
     * back to empty, so once set it keeps later submits on upStoreImage.
     */
    private String photoOnServer="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_live);
        SystemBarTintManager.setTranslucentStatus(this);
        // initView must run before initData, because initMulitiPic reads the type parsed from the
        // intent and uses the grid view found there. Click listeners come last since they need
        // btn_do and tv_back.
        initView();
        initData();
        initClickListener();
    }

    @Override
    public void initView() {
        mGridView = (NoScrollGridView) findViewById(R.id.gridview);
        edit_name = (EditText) findViewById(R.id.edit_name);
        btn_do = (Button) findViewById(R.id.btn_do);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title.setText(getString(R.string.Scene_Pictures));
        tv_back.setVisibility(View.VISIBLE);
        // Only a non-null, non-empty typeid replaces the default empty type.
        if (!"".equals(getIntent().getStringExtra("typeid")) && getIntent().getStringExtra("typeid") != null) {
            type = getIntent().getStringExtra("typeid");
        }
        // A non-empty name pre-fills the name field, so an edit opens with the current category
        // name.
        if (!"".equals(getIntent().getStringExtra("name")) && getIntent().getStringExtra("name") != null) {
            typename = getIntent().getStringExtra("name");
            edit_name.setText(typename);
        }
        typeId = getIntent().getStringExtra("tid");
        // The extra is needed whenever the grid holds server images, because delete reads their
        // ids from this list.
        list = (List<ShopDecorationBean.InfoBean.ShopImagesBean.ImagesBean>) getIntent().getSerializableExtra("list");
    }

    @Override
    public void initData() {
        initMulitiPic();
    }

    public void initClickListener() {
        btn_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadPhoto();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    //多图处理
    private void initMulitiPic() {
        // Unless type is "0", the shared static lists are created or emptied, so images left from
        // an earlier screen do not appear.
        if (!"0".equals(type)) {
            if (ImageData.displayImageList == null) {
                ImageData.displayImageList = new ArrayList<ImageItem>();
            } else if (ImageData.displayImageList.size() > 0) {
                ImageData.displayImageList.clear();
            }
            if (ImageData.selectedImageList == null) {
                ImageData.selectedImageList = new ArrayList<ImageItem>();
            } else if (ImageData.selectedImageList.size() > 0) {
                ImageData.selectedImageList.clear();
            }

            if (ImageData.displayImageList.size() < 1) {
                ImageItem imageItem = new ImageItem();
                imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
            }
        }

        // On first setup the adapter is bound to the shared list, and a placeholder carrying the
        // add-picture drawable is appended as its last entry. Later calls only refresh the grid.
        if (mAdapter == null) {
            mAdapter = new PublishPhotoAdapter2(this, ImageData.displayImageList);
            mGridView.setAdapter(mAdapter);
            ImageItem imageItem = new ImageItem();
            imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
            ImageData.displayImageList.add(imageItem);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Shop id from preferences, used by the delete request and by both upload requests.
        shopId = SharePreferenceMethodUtils.getShareShopID();

        mAdapter.setmClickPublishDelete(new PublishPhotoAdapter2.ClickPublishDelete() {
            @Override
            public void clickPublishDelete(final int position) {
                // Images whose path contains http: are on the server and need a confirmed
                // delShopImage call. Other images are local picks and are removed without a
                // request.
                if (ImageData.displayImageList.get(position).getOriginalPath().contains("http:")) {
                    sysCommon.showConfirm(mContext, "删除照片", "确定删除此图片？", new SysInterface() {
                        @Override
                        public void doSomething() {
                            sysCommon.showProgressDialog(ModifyLiveActivity.this);
                            // The server id comes from list at the same position as the tapped
                            // grid item.
                            ApiManagementActions.delShopImage(shopId, typeId, list.get(position).getId() + "", new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo responseInfo) {
                                    System.out.print(responseInfo.result.toString());
                                    CommonRequestResultBean commonRequestResultBean;
                                    Gson gson = new Gson();
                                    commonRequestResultBean = gson.fromJson(responseInfo.result.toString(), CommonRequestResultBean.class);

                                    // Status 1 means success; the entry is then removed from both
                                    // list and the grid so their indices stay aligned.
                                    if (commonRequestResultBean.getStatus() == 1) {
                                        list.remove(position);
                                        // With six entries the grid may have been full with no
                                        // placeholder. For example, with six photos, deleting one
                                        // leaves five whose last has addPhoto 0, so a placeholder
                                        // is appended to restore six entries. With five photos
                                        // plus a placeholder, the last entry after removal is the
                                        // placeholder and nothing is added.
                                        if (ImageData.displayImageList.size() == 6) {
                                            ImageData.displayImageList.remove(position);
                                            int addPhoto = ImageData.displayImageList.get(ImageData.displayImageList.size() - 1).getAddPhoto();
                                            if (addPhoto == 0) {
                                                ImageItem imageItem = new ImageItem();
                                                imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
                                                ImageData.displayImageList.add(imageItem);
                                            }
                                        } else {
                                            ImageData.displayImageList.remove(position);
                                        }
                                        ToastUtil.showToast(mContext, "删除实景成功！");
                                        // Event code 16 is posted only after a successful delete;
                                        // resetting the adapter then rebuilds the grid.
                                        EventBus.getDefault().post(new CommonEvent(16));
                                        mGridView.setAdapter(mAdapter);
                                    } else {
                                        ToastUtil.showToast(ModifyLiveActivity.this, commonRequestResultBean.getError());
                                        ToastUtil.showToast(mContext, "删除实景失败,请稍后重试");
                                    }
                                    sysCommon.hideProgressDialog();
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    sysCommon.hideProgressDialog();
                                    ToastUtil.showToast(mContext, "删除店铺实景失败,请稍后重试");
                                }
                            });
                        }
                    });
                } else {
                    // Local image: only the shared list changes, and nothing is sent.
                    ImageData.displayImageList.remove(position);
                    sysCommon.hideProgressDialog();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mAdapter.setmClickPublishPhoto(new PublishPhotoAdapter2.ClickPublishPhoto() {
            @Override
            public void clickPublishPhoto(int position, ImageView mImageView) {
                LogUtils.d("----lqq---clickPublishPhoto----->");
                // A nonzero addPhoto on the last entry means the placeholder is present. Only a
                // tap on it opens the picker; taps on photos do nothing here.
                int addPhoto = ImageData.displayImageList.get(ImageData.displayImageList.size() - 1).getAddPhoto();
                if (addPhoto != 0 && position == ImageData.displayImageList.size() - 1) {
                    // add
                    Intent intent = new Intent(mContext, SelectPicActivity2.class);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Returns the path to upload for one image, or null for an image already on the server, which
     * also sets photoOnServer. Local images are compressed first. For getCameraPhoto 77 the third
     * argument is the original path, otherwise an empty string, and in both cases the original
     * path is returned.
     */
    private String toCompressBmp( ImageItem tempItem) {
        String path = "";
        String name = "";
        String originalPath = tempItem.getOriginalPath();

        if (originalPath.indexOf("http:")!=-1) {
            photoOnServer="1";
          return null;
        }else {
            MediaUtil.createPhotoFile();
            name = tempItem.getName();
            System.out.println("---lqq------imageName--->" + name);
            if (tempItem.getCameraPhoto() == 77) {
                path = tempItem.getOriginalPath();
                CompressImage.compressBmp(originalPath, 200, path);
            } else {
                CompressImage.compressBmp(originalPath, 300, "");
                path = originalPath;
            }
            return path;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // If the list is empty on return, a placeholder is added so the grid always offers the add
        // button.
        if (ImageData.displayImageList.size() == 0) {
            ImageItem imageItem = new ImageItem();
            imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
            ImageData.displayImageList.add(imageItem);
        }

        // The grid is refreshed on every resume, so changes to the shared list made while another
        // screen was on top appear here.
        if (mAdapter == null) {
            mAdapter = new PublishPhotoAdapter2(this, ImageData.displayImageList);
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    private void uploadPhoto() {
        // A copy is used so that removing the placeholder does not change what the grid shows.
        publishPhoto = new ArrayList<ImageItem>();
        publishPhoto.addAll(ImageData.displayImageList);

        int addPhoto = 0;
        // Guards an empty list: addPhoto stays 0 and nothing is removed.
        if (publishPhoto.size() != 0) {
            addPhoto = publishPhoto.get(publishPhoto.size() - 1).getAddPhoto();
        }
        if (addPhoto != 0) {
            publishPhoto.remove(publishPhoto.size() - 1);
        }
        ImageItem tempItem;
        // Reset so slots from a previous submit do not carry into this one.
        file1 = file02 = file03 = file04 = file05 = file06 = file07 = file08 = file09 = null;
        // Cases fall through without breaks. With three images, case 3 fills file03, then file02
        // and file1, leaving file04 to file09 null. Zero images, or more than nine, match no case
        // and every slot stays null.
        switch (publishPhoto.size()) {
            case 9:
                tempItem = publishPhoto.get(8);
                file09 = toCompressBmp(tempItem);
            case 8:
                tempItem = publishPhoto.get(7);
                file08 = toCompressBmp(tempItem);
            case 7:
                tempItem = publishPhoto.get(6);
                file07 = toCompressBmp(tempItem);
            case 6:
                tempItem = publishPhoto.get(5);
                file06 = toCompressBmp(tempItem);
            case 5:
                tempItem = publishPhoto.get(4);
                file05 = toCompressBmp(tempItem);
            case 4:
                tempItem = publishPhoto.get(3);
                file04 = toCompressBmp(tempItem);
            case 3:
                tempItem = publishPhoto.get(2);
                file03 = toCompressBmp(tempItem);
            case 2:
                tempItem = publishPhoto.get(1);
                file02 = toCompressBmp(tempItem);
            case 1:
                tempItem = publishPhoto.get(0);
                file1 = toCompressBmp(tempItem);
                break;
        }
        // The name check comes after the switch, so an empty name stops the submit only after
        // local images have already been compressed.
        name = edit_name.getText() + "";

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入分类名称");
            return;
        } else {
            // Parsed as ("1" and non-null) or typeId non-empty. An existing category or any server
            // image sends upStoreImage with typeId; otherwise addStoreImage sends the images
            // without a category id.
            if ( "1".equals(photoOnServer) && photoOnServer!=null || !TextUtils.isEmpty(typeId)){
                sysCommon.showProgressDialog(this);
                ApiManagementActions.upStoreImage(shopId, typeId, name, file1, file02, file03, file04, file05, file06, file07, file08,
                        file09, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                System.out.print(responseInfo.result.toString());
                                CommonRequestResultBean commonRequestResultBean;
                                Gson gson = new Gson();
                                commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                                // Status 1 posts event code 15 and closes with finish(). Any other
                                // status shows the server's error plus a generic message and keeps
                                // the screen open for a retry.
                                if (commonRequestResultBean.getStatus() == 1) {
                                    EventBus.getDefault().post(new CommonEvent(15));
                                    ToastUtil.showToast(mContext, "修改店铺实景成功");
                                    finish();
                                } else {
                                    ToastUtil.showToast(ModifyLiveActivity.this, commonRequestResultBean.getError());
                                    ToastUtil.showToast(mContext, "修改店铺实景失败,请稍后重试");
                                }
                                // The progress dialog is hidden whatever status comes back;
                                // onFailure hides it too.
                                sysCommon.hideProgressDialog();
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                String.valueOf(e.getMessage());
                                sysCommon.hideProgressDialog();
                                ToastUtil.showToast(mContext, "修改店铺实景失败,请稍后重试");
                            }
                        });
            }else {
                sysCommon.showProgressDialog(this);
                // Same nine slots as the modify call, but without a category id.
                ApiManagementActions.addStoreImage(shopId, name, file1, file02, file03, file04, file05, file06, file07, file08,
                        file09, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                System.out.print(responseInfo.result.toString());
                                CommonRequestResultBean commonRequestResultBean;
                                Gson gson = new Gson();
                                commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                                if (commonRequestResultBean.getStatus() == 1) {
                                    EventBus.getDefault().post(new CommonEvent(15));
                                    ToastUtil.showToast(mContext, "新增店铺实景成功");
                                    // On success this add path leaves through onBackPressed, while
                                    // the modify path calls finish().
                                    onBackPressed();
                                } else {
                                    ToastUtil.showToast(ModifyLiveActivity.this, commonRequestResultBean.getError());
                                    ToastUtil.showToast(mContext, "新增店铺实景失败,请稍后重试");
                                }
                                sysCommon.hideProgressDialog();
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                String.valueOf(e.getMessage());
                                sysCommon.hideProgressDialog();
                                ToastUtil.showToast(mContext, "新增店铺实景失败,请稍后重试");
                            }
                        });
            }

        }


    }

}
