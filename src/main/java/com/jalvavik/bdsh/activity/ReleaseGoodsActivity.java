/*
 * Configures the goods editing screen from ReleaseGoodsBaseActivity and implements creating,
 * updating and deleting of activity ("HuoDong") goods. setViewOnclick adapts the layout when the
 * launching intent's "activity" extra is "HuoDong", routes most row taps to the activity's own
 * click handler, and sends the spec and price/stock rows to web pages in WebViewActivity. The add
 * and modify methods read the trimmed field texts into inherited fields, require a name and a
 * price, and post to the server. On status 1, add, modify and delete each post CommonEvent(69) on
 * the default EventBus and leave the screen with onBackPressed.
 */
package com.jalvavik.bdsh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.common.sys.sysCommon;
import com.common.webView.WebViewActivity;
import com.google.gson.Gson;
import com.jalvavik.bdsh.activity.management.ReleaseGoodsBaseActivity;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class ReleaseGoodsActivity extends ReleaseGoodsBaseActivity {
    @Override
    protected void setViewOnclick() {
        // In HuoDong mode the photo, original price, category, spec and shop photo rows are
        // hidden, and the right title text becomes a delete button; other launches keep the
        // default layout.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("activity")) && "HuoDong".equals(getIntent().getStringExtra("activity"))){
            ll_photo.setVisibility(View.GONE);
            ll_goods_originalPrice.setVisibility(View.GONE);
            ll_goods_category.setVisibility(View.GONE);
            ll_goods_specifications.setVisibility(View.GONE);
            ll_shop_photo.setVisibility(View.GONE);
            tv_main_right.setVisibility(View.VISIBLE);
            tv_main_right.setText("删除");
            // This registration is replaced by the delete listener set at the end of the method,
            // since a view keeps only its last click listener.
            tv_main_right.setOnClickListener(this);
        }
        // The limit row is shown for every launch, whatever the mode.
        ll_limited.setVisibility(View.VISIBLE);
        // These rows forward taps to this activity's own onClick; ll_price_stock's entry here is
        // replaced by the web page listener set below.
        ll_goods_name.setOnClickListener(this);
        ll_goods_price.setOnClickListener(this);
        ll_bar_code.setOnClickListener(this);
        ll_goods_descs.setOnClickListener(this);
        ll_goods_category.setOnClickListener(this);
        ll_goods_originalPrice.setOnClickListener(this);
        ll_goods_stock.setOnClickListener(this);
        ll_price_stock.setOnClickListener(this);
        ll_goods_specifications.setOnClickListener(this);
        ll_photo.setOnClickListener(this);
        ll_basic.setOnClickListener(this);
        ll_goods_packetPrice.setOnClickListener(this);
        ll_limited.setOnClickListener(this);
        // Opens the spec page in WebViewActivity with a relative URL whose query carries the
        // stored access token, goodsId and the page name guige.
        ll_goods_specifications_H5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReleaseGoodsActivity.this, WebViewActivity.class);
                String token = SharePreferenceMethodUtils.getAccessToken();
                intent.putExtra("url", "ferryLive/index.html?token=" + token + "&goodsId=" + goodsId + "&__page=guige&appTag=soudian");
                intent.putExtra("title", "规格属性");
                intent.putExtra("isNet", 0);
                intent.putExtra("isShowBack", 1);//显示返回键
                intent.putExtra("needLocation", 0);//不需要获取经纬度
                intent.putExtra("type", "guigeshuxing");
                startActivity(intent);
            }
        });
        // Opens the same web screen with page jiage and type jiagekucun; because it is registered
        // after the shared listener above, this one handles taps on the price and stock row.
        ll_price_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReleaseGoodsActivity.this, WebViewActivity.class);
                String token = SharePreferenceMethodUtils.getAccessToken();
                intent.putExtra("url", "ferryLive/index.html?token=" + token + "&goodsId=" + goodsId + "&__page=jiage&appTag=soudian");
                intent.putExtra("title", "设置价格和库存");
                intent.putExtra("isNet", 0);
                intent.putExtra("isShowBack", 1);//显示返回键
                intent.putExtra("needLocation", 0);//不需要获取经纬度
                intent.putExtra("type", "jiagekucun");
                startActivity(intent);
            }
        });
        // Set unconditionally, so a tap on the right title view always deletes the current goods
        // by goodsId; this code makes that view visible only in HuoDong mode.
        tv_main_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delHuoDongGoods();
            }
        });
    }

    @Override
    protected void modifyHuoDongGoods() {
        // The trimmed texts are stored in inherited fields before validation, so they keep the
        // typed values even when validation fails.
        name = tv_goods_name.getText().toString().trim();
        descs = tv_goods_descs.getText().toString().trim();
        price = tv_goods_price.getText().toString().trim();
        originalPrice = tv_goods_originalPrice.getText().toString().trim();
        stock = tv_goods_stock.getText().toString().trim();
        upc = tv_bar_code.getText().toString().trim();
        // Name is checked first: if both name and price are empty, only the name prompt appears
        // and no request is sent.
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入商品名称");
            return;
        } else if ( StringUtils.isEmpty(price)) {
            ToastUtil.showToast(mContext, "请输入商品价格");
            return;
        } else {
            sysCommon.showProgressDialog(ReleaseGoodsActivity.this);
            // isMultiSpecs is forced to GUIGE before sending, overriding whatever value it held.
            isMultiSpecs = GUIGE;
            // The update identifies the goods by shopId and goodsId and also sends the second
            // image field imageB, isHot and orderNo.
            ApiManagementActions.modifyHuoDongGoods(shopId, goodsId, name, descs, price, originalPrice, image, imageB, stock, isMultiSpecs, isHot, orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("活动商品信息修改" + responseInfo.result.toString());
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    // On status 1 the screen closes without a success toast, unlike add and
                    // delete.
                    if (1 == bean.getStatus()) {
                        EventBus.getDefault().post(new CommonEvent(69));
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(mContext, bean.getError());
                    }
                    // The dialog opened before the request is closed in both callbacks.
                    sysCommon.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    sysCommon.hideProgressDialog();
                    ToastUtil.showToast(mContext, "网络连接错误,请重试!");
                }
            });
        }
    }

    /**
     * 添加商品活动信息 name 商品名称，描述， 价格， 原价，  商品图片，  库存
     */
    @Override
    protected void addHuoDongGoods() {
        name = tv_goods_name.getText().toString().trim();
        descs = tv_goods_descs.getText().toString().trim();
        price = tv_goods_price.getText().toString().trim();
        originalPrice = tv_goods_originalPrice.getText().toString().trim();
        stock = tv_goods_stock.getText().toString().trim();
        upc = tv_bar_code.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入商品名称");
            return;
        } else if (StringUtils.isEmpty(price)) {
            ToastUtil.showToast(mContext, "请输入商品价格");
            return;
        } else {
            sysCommon.showProgressDialog(ReleaseGoodsActivity.this);
            isMultiSpecs = GUIGE;
            // Creation sends shopId but no goodsId, and only the single image field.
            ApiManagementActions.addHuoDongGoods(shopId, name, descs, price, originalPrice, image, stock, isMultiSpecs, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("新增活动商品" + responseInfo.result.toString());
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == bean.getStatus()) {
                        ToastUtil.showToast(mContext, "添加活动商品成功！");
                        EventBus.getDefault().post(new CommonEvent(69));
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(mContext, bean.getError());
                    }
                    sysCommon.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    sysCommon.hideProgressDialog();
                    ToastUtil.showToast(mContext, "网络连接错误,请重试!");
                }
            });
        }
    }

    /**
     * 删除活动商品
     */
    protected void delHuoDongGoods() {
        // Deletion takes goodsId alone, shows no confirmation and opens no progress dialog, though
        // both callbacks still call hideProgressDialog.
        ApiManagementActions.delHuoDongGoods(goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("删除商品" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, "删除活动商品成功！");
                    EventBus.getDefault().post(new CommonEvent(69));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, "网络连接错误,请重试!");
            }
        });
    }
}
