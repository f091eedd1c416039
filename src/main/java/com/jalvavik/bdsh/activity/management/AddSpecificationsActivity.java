/*
 * Edits one specification in the static list ReleaseGoodsActivity.goodsSpecsListbeen, which this
 * screen shares with the goods release screen. The Intent's "type" extra chooses add or modify,
 * and in modify mode "position" indexes the list. In modify mode, the goods id and the entry's id
 * decide whether the entry already exists on the server. Save and delete either change the list
 * entry locally and go back, or call the server first and change the list only after a status-1
 * reply. fillBean converts the text fields to typed values and fills defaults for blank optional
 * fields.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.ReleaseGoodsActivity;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 经营管理-添加/修改商品规格(ReleaseGoodsActivity.goodsSpecsListbeen)
 * 新规格随商品一起保存; 已保存过的规格直接在服务端修改、删除
 */
public class AddSpecificationsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title, tv_main_right;
    private EditText tv_name, tv_descs, tv_price, tv_original_price, tv_packet_price, tv_stock, tv_order_no;
    private Button btn_do;
    /**
     * "modify" selects edit mode; any other value, including null from a missing extra, means add.
     */
    private String type = "";
    /**
     * Goods id from the Intent. When it is empty or null, save and delete only change the local
     * list.
     */
    private String goodsId;
    /**
     * Index into the shared list; it is set only in modify mode.
     */
    private int position;
    /**
     * Server id of the specification, or null when the entry has no id.
     */
    private String specsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_specifications);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_main_right = findViewById(R.id.tv_main_right);
        tv_name = findViewById(R.id.tv_name);
        tv_descs = findViewById(R.id.tv_descs);
        tv_price = findViewById(R.id.tv_price);
        tv_original_price = findViewById(R.id.tv_original_price);
        tv_packet_price = findViewById(R.id.tv_packet_price);
        tv_stock = findViewById(R.id.tv_stock);
        tv_order_no = findViewById(R.id.tv_order_no);
        btn_do = findViewById(R.id.btn_do);

        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        goodsId = getIntent().getStringExtra("goodsId");
        if ("modify".equals(type)) {
            // The position extra is a String; a missing or non-numeric value makes parseInt throw
            // NumberFormatException.
            position = Integer.parseInt(getIntent().getStringExtra("position"));
            GoodsBean.InfoBean.goodsSpecsListbean bean = ReleaseGoodsActivity.goodsSpecsListbeen.get(position);
            tv_main_title.setText(getResources().getString(R.string.Modify_specifications));
            tv_main_right.setText(getResources().getString(R.string.Delete));
            tv_main_right.setVisibility(View.VISIBLE);
            // A null id makes later save and delete take the local-only branches.
            specsId = bean.getId() != null ? "" + bean.getId() : null;
            tv_name.setText(bean.getName());
            tv_descs.setText(bean.getDescs());
            // Null numbers show as empty fields rather than the text "null".
            tv_price.setText(bean.getPrice() != null ? "" + bean.getPrice() : "");
            tv_original_price.setText(bean.getOriginalPrice() != null ? "" + bean.getOriginalPrice() : "");
            tv_packet_price.setText(bean.getPacketPrice() != null ? "" + bean.getPacketPrice() : "");
            tv_stock.setText(bean.getStock() != null ? "" + bean.getStock() : "");
            tv_order_no.setText(bean.getOrderNo() != null ? "" + bean.getOrderNo() : "");
        } else {
            tv_main_title.setText(getResources().getString(R.string.Add_Specification));
        }
    }

    /**
     * 输入框的内容写入规格
     */
    private void fillBean(GoodsBean.InfoBean.goodsSpecsListbean bean) {
        bean.setName(tv_name.getText().toString().trim());
        bean.setDescs(tv_descs.getText().toString().trim());
        // save() only checks that the price is not blank; parseDouble still throws on non-numeric
        // text.
        bean.setPrice(Double.parseDouble(tv_price.getText().toString().trim()));
        String originalPrice = tv_original_price.getText().toString().trim();
        // A blank original price defaults to the price just set: price 12.5 with no original price
        // stores 12.5 for both.
        bean.setOriginalPrice(TextUtils.isEmpty(originalPrice) ? bean.getPrice() : Double.parseDouble(originalPrice));
        String packetPrice = tv_packet_price.getText().toString().trim();
        // Blank packet price, stock and order number default to zero.
        bean.setPacketPrice(TextUtils.isEmpty(packetPrice) ? 0.0 : Double.parseDouble(packetPrice));
        String stock = tv_stock.getText().toString().trim();
        bean.setStock(TextUtils.isEmpty(stock) ? 0 : Integer.parseInt(stock));
        String orderNo = tv_order_no.getText().toString().trim();
        bean.setOrderNo(TextUtils.isEmpty(orderNo) ? 0L : Long.parseLong(orderNo));
    }

    private void save() {
        // Only the name and price are required; every other field is optional.
        if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_name));
            return;
        }
        if (TextUtils.isEmpty(tv_price.getText().toString().trim())) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_price));
            return;
        }
        if ("modify".equals(type)) {
            final GoodsBean.InfoBean.goodsSpecsListbean bean = ReleaseGoodsActivity.goodsSpecsListbeen.get(position);
            // The entry is treated as saved on the server only when both ids are present;
            // otherwise only the list entry is updated.
            if (!TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(specsId)) {
                modifySpecs(bean);
            } else {
                // Local edit: the shared list entry is changed in place.
                fillBean(bean);
                onBackPressed();
            }
        } else {
            GoodsBean.InfoBean.goodsSpecsListbean bean = new GoodsBean.InfoBean.goodsSpecsListbean();
            fillBean(bean);
            // New entries are appended without an id, so reopening one later takes the local
            // branches.
            ReleaseGoodsActivity.goodsSpecsListbeen.add(bean);
            onBackPressed();
        }
    }

    /**
     * 修改已保存的规格
     */
    private void modifySpecs(final GoodsBean.InfoBean.goodsSpecsListbean bean) {
        // Edits go into a throwaway bean, so the list entry keeps its old values if the request
        // fails or is rejected.
        final GoodsBean.InfoBean.goodsSpecsListbean edited = new GoodsBean.InfoBean.goodsSpecsListbean();
        fillBean(edited);
        // Fields with no input on this screen are passed through from the existing entry; the two
        // null arguments are sent as they are.
        ApiManagementActions.GoodsSpecsModify(goodsId, specsId, edited.getName(), bean.getNameLang(), edited.getDescs(), bean.getDescsLang(),
                "" + edited.getPrice(), "" + edited.getOriginalPrice(), "" + edited.getPacketPrice(), null, null,
                "" + edited.getStock(), "" + edited.getOrderNo(), "" + bean.isZhekou, bean.getCanBuyType(), bean.getCanBuyTimes(),
                bean.getCanBuyCount(), bean.getCheckStock(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonRequestResultBean result = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (1 == result.getStatus()) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Successfully_modified));
                            // Only after status 1 is the real entry refilled from the inputs,
                            // which still hold the submitted text.
                            fillBean(bean);
                            onBackPressed();
                        } else {
                            ToastUtil.showToast(mContext, result.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.modification_failed_Please_try_again_later));
                    }
                });
    }

    /**
     * 删除规格: 已保存的在服务端删除, 未保存的只从列表移除
     */
    private void delete() {
        // Same saved-or-local test as in save().
        if (!TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(specsId)) {
            ApiManagementActions.GoodsSpecsDelete(goodsId, specsId, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean result = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == result.getStatus()) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.successfully_deleted));
                        // The entry is removed by position only after the server confirms, and
                        // event code 19 is posted afterwards.
                        ReleaseGoodsActivity.goodsSpecsListbeen.remove(position);
                        EventBus.getDefault().post(new CommonEvent(19));
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(mContext, result.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        } else {
            // Unsaved entries are simply dropped from the list.
            ReleaseGoodsActivity.goodsSpecsListbeen.remove(position);
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // initData makes this button visible in modify mode, which is where position is
                // set.
                delete();
                break;
            case R.id.btn_do:
                save();
                break;
        }
    }
}
