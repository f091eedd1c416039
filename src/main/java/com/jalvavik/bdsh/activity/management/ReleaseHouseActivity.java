/*
 * Builds the screen that creates a new house listing for the current shop, or edits or deletes an
 * existing one, and submits it through ApiManagementActions. A non-empty "type" extra selects edit
 * mode: the "data" extra is parsed as a ShopSpecsBean, which fills the rows, the static time-slot
 * list and the shared photo list. Other screens edit single values and send them back as EventBus
 * CommonEvents with keys 35 to 40, which onEventMainThread writes into the rows and the work-time
 * strings. Photos live in the static ImageData.displayImageList, whose last entry is a placeholder
 * (non-zero addPhoto) that opens the picker. Before each submit the placeholder is stripped and
 * each photo is compressed into one of six path slots.
 */
package com.jalvavik.bdsh.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.common.mulitiPic.ImageData;
import com.common.mulitiPic.ImageItem;
import com.common.mulitiPic.MediaUtil;
import com.common.mulitiPic.NoScrollGridView;
import com.common.mulitiPic.PublishPhotoAdapter;
import com.common.mulitiPic.SelectPicActivity;
import com.common.sys.SysInterface;
import com.common.sys.sysCommon;
import com.common.timeSlot.WheelViewDialog;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.bdsh.bean.ShopSpecsBean;
import com.jalvavik.bdsh.bean.TimeBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that the single onClick method handles every clickable row, the
 * submit button, back and delete, switching on the view id.
 */
public class ReleaseHouseActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.tv_back) private TextView tv_back;
    @ViewInject(R.id.ll_house_name) private LinearLayout ll_house_name;
    @ViewInject(R.id.tv_house_name) private TextView tv_house_name;
    @ViewInject(R.id.ll_home_descs) private LinearLayout ll_home_descs;
    @ViewInject(R.id.tv_home_descs) private TextView tv_home_descs;
    @ViewInject(R.id.toggle_use) private ToggleButton toggle_use;
    @ViewInject(R.id.ll_price) private LinearLayout ll_price;
    @ViewInject(R.id.tv_price) private TextView tv_price;
    @ViewInject(R.id.ll_originalPrice) private LinearLayout ll_originalPrice;
    @ViewInject(R.id.tv_originalPrice) private TextView tv_originalPrice;
    @ViewInject(R.id.ll_times) private LinearLayout ll_times;
    @ViewInject(R.id.tv_times) private TextView tv_times;
    @ViewInject(R.id.gridview) private NoScrollGridView mGridView;
    @ViewInject(R.id.btn_do) private Button btn_do;
    @ViewInject(R.id.tv_main_title) private TextView tv_main_title;
    @ViewInject(R.id.tv_main_right) private TextView tv_main_right;
    /**价格和原价线*/
    @ViewInject(R.id.ll_xian) private LinearLayout ll_xian;
    /**
     * Second divider line. initData hides it together with ll_xian and the two price rows in edit
     * mode.
     */
    @ViewInject(R.id.ll_xian1) private LinearLayout ll_xian1;
    private String shopId="";
    private String specsTypeId="";
    /**
     * Set only in edit mode, from the parsed bean's id. It identifies the listing for delete and
     * modify and stays empty in create mode.
     */
    private String specsId="";
    private String price="";
    private String originalPrice="";
    private String times ="";
    private String name="";
    private String descs="";
    /**
     * Comma-joined work times shown in tv_times. It is rebuilt by events 39 and 40.
     */
    private String worktime="";
    /**
     * In create mode, event 40 replaces this with the JSON array of time slots that getGoodsAdd
     * sends. In edit mode, initData first appends comma text to it.
     */
    private String worktime2="";
    /**
     * JSON array of time slots that ShopSpecsModify sends. It is filled from the bean in initData
     * and replaced by event 40 only when that event yields at least one slot.
     */
    private String worktime3="";
    /**
     * Upload slots one to six. They are reset to null before each submit and then filled by
     * toCompressBmp for as many photos as there are, so unused slots stay null.
     */
    private String path1;
    private String path2;
    private String path3;
    private String path4;
    private String path5;
    private String path6;
    /**
     * Copy of the display list without the trailing placeholder, rebuilt at the start of each
     * submit.
     */
    public ArrayList<ImageItem> publishPhoto;
    public static List<ImageItem> imageData;
    /**
     * 1 when the toggle is checked and 0 otherwise. It is sent to the server as a string.
     */
    private int isUsed;
    /**
     * Non-empty only in edit mode. btn_do checks it to choose modify or add, and initMulitiPic
     * checks it to decide whether to clear the shared photo list.
     */
    private String type;
    /**预约时间列表*/
    public static List<TimeBean> yuyuetimelist = new ArrayList<TimeBean>();
    public static List<GoodsBean.InfoBean.goodsSpecsListbean> goodsSpecsListbeen = new ArrayList<GoodsBean.InfoBean.goodsSpecsListbean>();
    private PublishPhotoAdapter mAdapter;
    private  SharePreferenceUtils sharePreferenceUtils;
    /**
     * Starts as an empty bean and is replaced by the parsed "data" JSON in edit mode. The
     * photo-delete handler looks up server image ids in its image list.
     */
    private ShopSpecsBean bean=new ShopSpecsBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_house);
        SystemBarTintManager.setTranslucentStatus(this);
        ViewUtils.inject(this);
        // Registers for EventBus so that onEventMainThread receives values from the editing
        // screens. onDestroy unregisters it.
        EventBus.getDefault().register(this);//订阅
        initView();
        initData();
        initMulitiPic();
    }
    @Override
    public void initView() {
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText("发布房屋");
        tv_main_right.setText("删除");
        ll_house_name.setOnClickListener(this);
        ll_home_descs.setOnClickListener(this);
        toggle_use.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        ll_originalPrice.setOnClickListener(this);
        ll_times.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
    }
    @Override
    public void initData() {
        sharePreferenceUtils  = new SharePreferenceUtils(this);
        shopId= SharePreferenceMethodUtils.getShareShopID();
        specsTypeId=getIntent().getStringExtra("specsTypeId");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            // The price rows and their dividers are hidden because ShopSpecsModify sends neither
            // price nor original price.
            ll_price.setVisibility(View.GONE);
            ll_originalPrice.setVisibility(View.GONE);
            ll_xian.setVisibility(View.GONE);
            ll_xian1.setVisibility(View.GONE);
            type = getIntent().getStringExtra("type");
            tv_main_title.setText("修改房屋");
            String data = getIntent().getStringExtra("data");
            if (!TextUtils.isEmpty(data)) {
                // If the JSON can't be parsed, bean becomes null and the method returns early. The
                // rows then keep their layout defaults, and the static time list is not cleared.
                try{
                    bean= new Gson().fromJson(data,ShopSpecsBean.class);
                }catch (Exception e){
                    bean=null;
                    return;
                }
                if(bean!=null) {
                    // yuyuetimelist is static, so it is cleared before refilling. Otherwise slots
                    // left by an earlier screen would remain in it.
                    yuyuetimelist.clear();
                    isUsed = bean.getIsUsed();
                    // Numeric ids become strings through concatenation, because the API calls take
                    // String arguments.
                    specsId=""+bean.getId();
                    specsTypeId=""+bean.getSpecsTypeId();
                    if (1 == isUsed) {
                        toggle_use.setChecked(true);
                    } else {
                        toggle_use.setChecked(false);
                    }
                    tv_house_name.setText(bean.getName());
                    tv_home_descs.setText(bean.getDescs());
                    tv_price.setText(bean.getPrice()+"");
                    tv_originalPrice.setText(bean.getOriginalPrice()+"");
                    String time = "";
                    List<TimeBean> list=new ArrayList<TimeBean>();
                    // Each server time slot is copied into a fresh TimeBean that goes both into a
                    // local list (for JSON) and into the static yuyuetimelist. Its text is also
                    // appended to the display string. For example, "09:00-10:00" and "14:00-15:00"
                    // give "09:00-10:00,14:00-15:00,".
                    for (int i = 0; i < bean.getTimes().size(); i++) {
                        TimeBean timbean = new TimeBean();
                        time = time + bean.getTimes().get(i).getWorkTime() + ",";
                        worktime2 = worktime2 + bean.getTimes().get(i).getWorkTime() + ",";
                        timbean.setIsUsed(bean.getTimes().get(i).getIsUsed());
                        timbean.setWorkTime(bean.getTimes().get(i).getWorkTime());
                        timbean.setId(bean.getTimes().get(i).getId());
                        list.add(timbean);
                        yuyuetimelist.add(timbean);
                    }
                    // worktime3 gets the JSON array only when the bean had slots, so an empty list
                    // leaves it as "".
                    if(list!=null&&list.size()>0){
                        worktime3 = new Gson().toJson(list);
                    }
                    // Strips the one trailing comma, so "09:00-10:00,14:00-15:00," is shown as
                    // "09:00-10:00,14:00-15:00". An empty string is left as is.
                    if (!TextUtils.isEmpty(time) && time.lastIndexOf(",") == time.length() - 1) {
                        time = time.substring(0, time.length() - 1);
                    }
                    tv_times.setText(time);
                    // The shared list is cleared and refilled with the bean's image URLs as
                    // original paths. Entries with a null URL are skipped.
                    ImageData.displayImageList.clear();
                    for(int i=0;i<bean.getImages().size();i++){
                        if (bean.getImages().get(i).getUrl()!=null) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setOriginalPath(bean.getImages().get(i).getUrl());
                            ImageData.displayImageList.add(imageItem);
                        }
                    }
                    // The placeholder goes last. Its non-zero addPhoto value is how the click,
                    // delete and submit code recognise it.
                    ImageItem imageItem = new ImageItem();
                    imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
                    ImageData.displayImageList.add(imageItem);
                    // On first creation mAdapter is still null here, so the adapter is built in
                    // this method. initMulitiPic then finds it non-null and only refreshes it.
                    if ( mAdapter == null) {
                        mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
                        mGridView.setAdapter(mAdapter);
                    }else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }else{
            yuyuetimelist.clear();
        }
    }
    /**
     * EventBus delivers events to this method on the main thread, so the views can be updated
     * directly. Keys 35 to 38 set the name, description, price and original price rows. Any other
     * key not handled below is ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 35:
                tv_house_name.setText(event.getValue());
                break;
            case 36:
                tv_home_descs.setText(event.getValue());
                break;
            case 37:
                tv_price.setText(event.getValue());
                break;
            case 38:
                tv_originalPrice.setText(event.getValue());
                break;
            case 39:
                // A value from event 39 replaces only the displayed text. The JSON strings that
                // are submitted are left unchanged.
                if(!TextUtils.isEmpty(event.getValue())) {
                    worktime=event.getValue();
                    tv_times.setText(worktime);
                }
                break;
            // Rebuilds the display text and the JSON from the static yuyuetimelist, skipping
            // entries whose text still contains the unset-time prompt "点击设置时间". For example,
            // entries "08:00-09:00", the prompt, and "13:00-14:00" give two slots and the text
            // "08:00-09:00,13:00-14:00".
            case 40:
                List<TimeBean> list=new ArrayList<TimeBean>();
                worktime="";
                worktime2="";
                for(int i=0;i<yuyuetimelist.size();i++){
                    if(!yuyuetimelist.get(i).getWorkTime().contains("点击设置时间")){
                        TimeBean bean = new TimeBean();
                        worktime=worktime+yuyuetimelist.get(i).getWorkTime()+",";
                        // Inside the loop this temporarily holds one slot's time. It is
                        // overwritten with the JSON below, or left as the last time if that block
                        // does not run.
                        worktime2=yuyuetimelist.get(i).getWorkTime();
                        bean.setWorkTime(worktime2);
                        bean.setIsUsed(yuyuetimelist.get(i).getIsUsed());
                        bean.setId(yuyuetimelist.get(i).getId());
                        list.add(bean);
                    }
                }
                if(list!=null&&list.size()>0){
                    // The same JSON serves both modes: worktime2 for add and worktime3 for modify.
                    // When every entry is skipped, worktime2 ends up "" and worktime3 keeps its
                    // previous value.
                    worktime2 = new Gson().toJson(list);
                    worktime3=worktime2;
                }
                if (!TextUtils.isEmpty(worktime) && worktime.lastIndexOf(",") == worktime.length() - 1) {
                    worktime = worktime.substring(0, worktime.length() - 1);
                }
                tv_times.setText(worktime);
                break;
            default:
                break;
        }
    }
    /**
     * In create mode it clears the shared photo list, so that photos from an earlier visit don't
     * appear. It then installs the delete and tap callbacks on the adapter.
     */
    private void initMulitiPic() {
        if(TextUtils.isEmpty(type)){
            ImageData.displayImageList.clear();
        }
        if ( mAdapter == null) {
            mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
            mGridView.setAdapter(mAdapter);
            ImageItem imageItem = new ImageItem();
            imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
            ImageData.displayImageList.add(imageItem);
        }else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setmClickPublishDelete(new PublishPhotoAdapter.ClickPublishDelete() {
            @Override
            public void clickPublishDelete(final int position) {
                sysCommon.showConfirm(mContext, "删除照片", "确定删除此图片？", new SysInterface() {
                    @Override
                    public void doSomething() {
                        // Photos whose path contains "http:" came from the server and are deleted
                        // there first, removing them from the list only after success. Photos
                        // picked on the device are just removed from the list.
                        if(ImageData.displayImageList.get(position).getOriginalPath().contains("http:")){
                            String url = ImageData.displayImageList.get(position).getOriginalPath();
                            // Finds the bean image with the same URL. If none matches, index stays
                            // 0 and the first image's ids are used.
                            int index = 0;
                            for (int i = 0; i < bean.getImages().size(); i++) {
                                if (url.equals(bean.getImages().get(i).getUrl())) {
                                    index = i;
                                    break;
                                }
                            }
                            String imageIds=""+bean.getImages().get(index).getId();
                            String specsId=""+bean.getImages().get(index).getSpecsId();
                            ApiManagementActions.ShopImageDelete(shopId, specsId, imageIds, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    DebugUtils.print(responseInfo.result);
                                    CommonRequestResultBean bean=new Gson().fromJson(responseInfo.result,CommonRequestResultBean.class);
                                    if(1==bean.getStatus()){
                                        // When the list held eight entries, the removal may leave
                                        // no placeholder at the end. In that case one is appended.
                                        if(ImageData.displayImageList.size()==8){
                                            ImageData.displayImageList.remove(position);
                                            int old = ImageData.displayImageList.get(ImageData.displayImageList.size() - 1).getAddPhoto();
                                            if(old == 0){
                                                ImageItem imageItem = new ImageItem();
                                                imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
                                                ImageData.displayImageList.add(imageItem);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }else{
                                            ImageData.displayImageList.remove(position);
                                        }
                                        // Setting the adapter again forces the grid to redraw
                                        // after the list has changed.
                                        mGridView.setAdapter(mAdapter);
                                        ToastUtil.showToast(mContext, "删除图片成功");
                                        // Posts key 34 with "0" after a server-side image
                                        // deletion. add and modify post the same event on success.
                                        EventBus.getDefault().post(new CommonEvent(34,"0"));
                                    }else{
                                        ToastUtil.showToast(mContext, bean.getError()+"删除图片失败");
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    ToastUtil.showToast(mContext, e.getMessage() + "删除图片失败");
                                }
                            });
                        }else{
                            ImageData.displayImageList.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        mAdapter.setmClickPublishPhoto(new PublishPhotoAdapter.ClickPublishPhoto() {
            @Override
            public void clickPublishPhoto(int position, final ImageView iv) {
                LogUtils.d("----lqq---clickPublishPhoto----->");
                // Only a tap on the last entry, and only when it is the placeholder, opens
                // SelectPicActivity with type "1". Taps on real photos do nothing here.
                int old = ImageData.displayImageList.get(ImageData.displayImageList.size() - 1).getAddPhoto();
                if(old != 0 && position == ImageData.displayImageList.size()-1){//点击到了《占位图》
                    Intent intent = new Intent(mContext, SelectPicActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            }
        });
    }
    /** 删除房型*/
    private void delShopSpecs(){
        // The progress dialog is hidden in both callbacks, so it closes whether the request
        // succeeds or fails.
        sysCommon.showProgressDialog(this);
        // Identifies the listing by shop, specs type and specs id. In create mode specsId is still
        // "".
        ApiManagementActions.delShopSpecs(shopId, specsTypeId, specsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result);
               CommonRequestResultBean bean=new Gson().fromJson(responseInfo.result,CommonRequestResultBean.class);
                // Status 1 means success. The screen then closes through onBackPressed. Any other
                // status only shows a toast.
                if(1==bean.getStatus()){
                    ToastUtil.showToast(mContext, "删除成功！");
                    onBackPressed();
                }else{
                    ToastUtil.showToast(mContext, "删除失败！");
                }
                sysCommon.hideProgressDialog();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, e.getMessage()+"删除失败！");
                sysCommon.hideProgressDialog();
            }
        });

    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.btn_do:
                // An edit-mode screen sends a modify request, and a new one sends an add request.
                if (!TextUtils.isEmpty(type)) {
                    ShopSpecsModify();
                }else {
                    getGoodsAdd();
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_house_name:
                intent = new Intent(ReleaseHouseActivity.this,EditInfoGoodsActivity.class);
                intent.putExtra("type", "homename");
                intent.putExtra("value", tv_house_name.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_home_descs:
                intent = new Intent(ReleaseHouseActivity.this,EditInfoGoodsActivity.class);
                intent.putExtra("type", "homedescs");
                intent.putExtra("value", tv_home_descs.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_price:
                intent = new Intent(ReleaseHouseActivity.this,EditInfoGoodsActivity.class);
                intent.putExtra("type", "price2");
                intent.putExtra("value", tv_price.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_originalPrice:
                intent = new Intent(ReleaseHouseActivity.this,EditInfoGoodsActivity.class);
                intent.putExtra("type", "originalPrice");
                intent.putExtra("value", tv_originalPrice.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.ll_times:
                // Time slots are not passed in the intent. This screen's time state is the static
                // yuyuetimelist, and the slots are shown again through events 39 and 40.
                intent = new Intent(ReleaseHouseActivity.this,WorkTimeActivity.class);
                intent.putExtra("type", "rh");
                startActivity(intent);
                break;
            case R.id.toggle_use:
                // By the time onClick runs, ToggleButton has already flipped its checked state.
                // This branch copies the new state into isUsed as 1 or 0.
                if(toggle_use.isChecked()){
                    toggle_use.setChecked(true);
                    isUsed=1;
                }else{
                    toggle_use.setChecked(false);
                    isUsed=0;
                }
                break;
            case R.id.tv_main_right:
                // Tapping the title-bar action deletes the listing at once, with no confirmation
                // dialog.
                delShopSpecs();
                break;
            default:
                break;
        }
    }


    /**
     * Builds zero-padded labels for hours 00 to 23 and minutes 00 to 59; for example, i=7 gives
     * "07" and i=15 gives "15". It fills four wheel lists, two hour/minute pairs. It then opens
     * WheelViewDialog bound to tv_times with selectTime as the initial value.
     */
    private void showTypeTime(String selectTime) {
        String[] hours = new String[24];
        String[] minutes = new String[60];
        final ArrayList<String> wheelData = new ArrayList<>();
        final ArrayList<String> wheelData2 = new ArrayList<>();
        final ArrayList<String> wheelData3 = new ArrayList<>();
        final ArrayList<String> wheelData4 = new ArrayList<String>();
        // 小时与分钟初始化
        for (int i = 0; i < 24; i++) {
            String label = "";
            if (i < 10) {
                label = "0" + i;
            } else {
                label = "" + i;
            }
            hours[i] = label;
        }
        for (int i = 0; i < 60; i++) {
            String label = "";
            if (i < 10) {
                label = "0" + i;
            } else {
                label = "" + i;
            }
            minutes[i] = label;
        }

        for (int i = 0; i < hours.length; i++) {
            wheelData.add(hours[i]);
        }
        for (int i = 0; i < minutes.length; i++) {
            wheelData2.add(minutes[i]);
        }

        for (int i = 0; i < hours.length; i++) {
            wheelData3.add(hours[i]);
        }

        for (int i = 0; i < minutes.length; i++) {
            wheelData4.add(minutes[i]);
        }
        WheelViewDialog dialog = new WheelViewDialog();
        dialog.show(this, tv_times, selectTime,
                "可预约时段", wheelData, wheelData2, wheelData3, wheelData4);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        if(ImageData.displayImageList.size() == 0) {
            ImageItem imageItem = new ImageItem();
            imageItem.setAddPhoto(R.drawable.moments_icon_addpic);
            ImageData.displayImageList.add(imageItem);
        }
        if ( mAdapter == null) {
            mAdapter = new PublishPhotoAdapter(mContext, ImageData.displayImageList);
            mGridView.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 房屋信息新增
     */
    private void getGoodsAdd(){
        name=tv_house_name.getText().toString().trim();
        descs=tv_home_descs.getText().toString().trim();
        price=tv_price.getText().toString().trim();
        originalPrice=tv_originalPrice.getText().toString().trim();
        times=tv_times.getText().toString().trim();
        if(StringUtils.isEmpty(name)){
            ToastUtil.showToast(mContext,"请输入房屋名称");
        }else if(StringUtils.isEmpty(descs)){
            ToastUtil.showToast(mContext,"请输入房屋描述");
        }else {
            publishPhoto = new ArrayList<ImageItem>();
            int old = 0;
            publishPhoto.addAll(ImageData.displayImageList);
            if(publishPhoto.size()!=0){
                // Only the last entry is tested, so just the trailing placeholder is dropped
                // before upload.
                old = publishPhoto.get(publishPhoto.size()-1).getAddPhoto();
            }
            if(old != 0){
                publishPhoto.remove(publishPhoto.size() - 1);
            }
            path1=path2=path3=path4=path5=path6=null;
            // The cases fall through on purpose. A count of n fills slot n and then each lower
            // slot down to 1. For example, 3 photos set path3, path2 and path1 and then break,
            // leaving path4 to path6 null. Zero photos hits default, so all paths stay null.
            switch (publishPhoto.size()){
                case 6:
                    ImageItem tempItem6 = publishPhoto.get(5);
                    path6=toCompressBmp(tempItem6);
                case 5:
                    ImageItem tempItem5 = publishPhoto.get(4);
                        path5=toCompressBmp(tempItem5);
                case 4:
                    ImageItem tempItem4 = publishPhoto.get(3);
                        path4=toCompressBmp(tempItem4);
                case 3:
                    ImageItem tempItem3 = publishPhoto.get(2);
                        path3=toCompressBmp(tempItem3);
                case 2:
                    ImageItem tempItem2 = publishPhoto.get(1);
                        path2=toCompressBmp(tempItem2);
                case 1:
                    ImageItem tempItem1 = publishPhoto.get(0);
                        path1=toCompressBmp(tempItem1);
                    break;
                default:
                    break;
            }
            sysCommon.showProgressDialog(this);
            // Sends worktime2, the JSON built by event 40 or "" if no slots were set, and isUsed
            // as "0" or "1".
            ApiManagementActions.ShopSpecsAdd(shopId, specsTypeId, name, price, originalPrice, ""+isUsed, descs, worktime2, path1, path2, path3, path4, path5, path6, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("房屋信息新增"+responseInfo.result.toString());
                    Gson gson=new Gson();
                    CommonRequestResultBean bean=gson.fromJson(responseInfo.result,CommonRequestResultBean.class);
                    if(1==bean.getStatus()){
                        // On success it posts event 34, clears the static time list for the next
                        // screen and closes. The progress dialog is hidden on both paths.
                        EventBus.getDefault().post(new CommonEvent(34,"0"));
                        yuyuetimelist.clear();
                        ToastUtil.showToast(mContext, "新增成功！");
                        onBackPressed();
                    }else {
                        ToastUtil.showToast(mContext, bean.getError());
                    }
                    sysCommon.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    sysCommon.hideProgressDialog();
                    ToastUtil.showToast(mContext, e.getMessage()+"网络连接错误,请重试!");
                }
            });
        }
    }
    /**
     * 房屋信息修改
     */
    private void ShopSpecsModify(){
        // Builds the same photo slots as getGoodsAdd but checks no fields first. The name and
        // description are taken as-is, through string concatenation.
        publishPhoto = new ArrayList<ImageItem>();
        int old = 0;
        publishPhoto.addAll(ImageData.displayImageList);
        if(publishPhoto.size()!=0){
            old = publishPhoto.get(publishPhoto.size()-1).getAddPhoto();
        }
        if(old != 0){
            publishPhoto.remove(publishPhoto.size() - 1);
        }
        path1=path2=path3=path4=path5=path6=null;
        switch (publishPhoto.size()){
            case 6:
                ImageItem tempItem6 = publishPhoto.get(5);
                path6=toCompressBmp(tempItem6);
            case 5:
                ImageItem tempItem5 = publishPhoto.get(4);
                path5=toCompressBmp(tempItem5);
            case 4:
                ImageItem tempItem4 = publishPhoto.get(3);
                path4=toCompressBmp(tempItem4);
            case 3:
                ImageItem tempItem3 = publishPhoto.get(2);
                path3=toCompressBmp(tempItem3);
            case 2:
                ImageItem tempItem2 = publishPhoto.get(1);
                path2=toCompressBmp(tempItem2);
            case 1:
                ImageItem tempItem1 = publishPhoto.get(0);
                path1=toCompressBmp(tempItem1);
                break;
            default:
                break;
        }
        name=""+tv_house_name.getText();
        descs=""+tv_home_descs.getText();
        sysCommon.showProgressDialog(this);
        // Unlike add, it sends specsId and worktime3 and leaves out price and original price.
        ApiManagementActions.ShopSpecsModify(shopId, specsTypeId, specsId, name, ""+isUsed,worktime3, descs, path1, path2, path3, path4, path5, path6, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺属性修改"+responseInfo.result.toString());
                Gson gson=new Gson();
                CommonRequestResultBean bean=gson.fromJson(responseInfo.result,CommonRequestResultBean.class);
                if(1==bean.getStatus()){
                    yuyuetimelist.clear();
                    ToastUtil.showToast(mContext, "店铺属性修改成功！");
                    onBackPressed();
                    EventBus.getDefault().post(new CommonEvent(34,"0"));
                }else{
                    ToastUtil.showToast(mContext, "店铺属性修改失败"+bean.getError());
                }
                sysCommon.hideProgressDialog();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, e.getMessage() + "网络连接错误,请重试!");
            }
        });
    }
    /**
     * Returns the file path to upload for one photo, or null. A camera photo (getCameraPhoto 77)
     * is compressed into its own path with 200, and that path is returned. Any other photo is
     * passed to compressBmp with 300 and an empty output path. Its original path is returned only
     * if it has no "http", so server images come back null and are not uploaded again. Any
     * exception also gives null.
     */
    private String toCompressBmp(ImageItem tempItem){
        String mPhotoPath=null;
        try{
            String   beforePath=tempItem.getOriginalPath();
            MediaUtil.createPhotoFile();
            String afterPath="";
            String imageName = tempItem.getName();
            System.out.println("---lqq------imageName--->"+imageName);
            if(tempItem.getCameraPhoto()==77) {
                mPhotoPath = tempItem.getOriginalPath();
                CompressImage.compressBmp(beforePath, 200, mPhotoPath);
            }else {
                CompressImage.compressBmp(beforePath, 300, afterPath);
                if(!beforePath.contains("http")){
                    mPhotoPath=beforePath;
                }
            }
        }catch (Exception e){
            mPhotoPath=null;
        }
        return mPhotoPath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//取消订阅
    }
}
