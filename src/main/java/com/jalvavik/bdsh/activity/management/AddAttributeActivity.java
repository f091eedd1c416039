/*
 * Edits one product attribute, made of a name, a description and a list of values, inside the
 * static list ReleaseGoodsActivity.goodsShuXingListBeans. The "type" extra picks the mode:
 * "modify" loads the entry at "position" into the form and shows a delete action, and any other
 * value, null included, starts a blank entry. Values are edited through AttributeValueAdapter
 * inside a CustomLinearLayout. Saving drops values with an empty name, then updates the entry in
 * place or appends a new one, with no server call. Deleting calls the server, and only a status of
 * 1 removes the entry locally and posts CommonEvent(19) before going back.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.ReleaseGoodsActivity;
import com.jalvavik.bdsh.adapter.AttributeValueAdapter;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.CustomLinearLayout;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 经营管理-商品属性
 */
public class AddAttributeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title, add_customer_tv_add_contact, tv_main_right;
    private EditText tv_name, tv_descs;
    private Button btn_do;
    private CustomLinearLayout mAddNewCustomer;
    private AttributeValueAdapter mAdapter;
    private String type = "";
    /**
     * Index of the edited entry in the shared list; set only in modify mode, otherwise 0.
     */
    private int position;
    /**
     * Sent to the delete call; it stays 0 unless modify mode read a value from the intent.
     */
    private Long goodsAttrId = 0L;
    /**
     * The list the adapter shows; in modify mode it is a new ArrayList holding the entry's value
     * objects, not the entry's own list object.
     */
    private List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> goodsAttrValVOLists = new ArrayList<>();
    /**
     * Bean appended to the shared list when saving in add mode; it is created once per activity.
     */
    private GoodsBean.InfoBean.GoodsAttrVOListBean shuXingListBeans = new GoodsBean.InfoBean.GoodsAttrVOListBean();
    private SharePreferenceUtils sharePreferenceUtils;
    private String pagePrice, goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_attribute);
        SystemBarTintManager.setTranslucentStatus(this);
        ViewUtils.inject(this);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_descs = (EditText) findViewById(R.id.tv_descs);
        btn_do = (Button) findViewById(R.id.btn_do);
        add_customer_tv_add_contact = (TextView) findViewById(R.id.add_customer_tv_add_contact);
        mAddNewCustomer = (CustomLinearLayout) findViewById(R.id.add_customer_contact_list);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        // getStringExtra may return null; "modify".equals(type) then yields false, so a missing
        // extra selects add mode.
        type = getIntent().getStringExtra("type");
        goodsId = getIntent().getStringExtra("goodsId");
        if ("modify".equals(type)) {
            position = getIntent().getIntExtra("position", 0);
            goodsAttrId = getIntent().getLongExtra("goodsAttrId", 0L);
            tv_main_right.setText("删除");
            tv_main_right.setVisibility(View.VISIBLE);
            tv_main_title.setText("修改属性");
            tv_name.setText(ReleaseGoodsActivity.goodsShuXingListBeans.get(position).getName());
            tv_descs.setText(ReleaseGoodsActivity.goodsShuXingListBeans.get(position).getDescs());
            if ((ReleaseGoodsActivity.goodsShuXingListBeans != null) && (ReleaseGoodsActivity.goodsShuXingListBeans.size() >= position)) {
                goodsAttrValVOLists.addAll(ReleaseGoodsActivity.goodsShuXingListBeans.get(position).getGoodsAttrValVOList());
            }
        } else {
            tv_main_title.setText("添加属性");
        }

        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        add_customer_tv_add_contact.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Built after initView, so in modify mode the adapter starts with the existing values.
        mAdapter = new AttributeValueAdapter(mContext, goodsAttrValVOLists);
        mAddNewCustomer.setCustomAdapter(mAdapter);

    }

    /**
     * 删除规格
     */
    private void delGuige() {
        // goodsAttrId + "" turns the Long into text, for example 42L becomes "42", and the default
        // 0L becomes "0".
        ApiMineActions.GoodsAttrDelete(goodsId, goodsAttrId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // A status of 1 means success; any other status only shows a toast and leaves the
                // shared list unchanged.
                if (1 == resultBean.getStatus()) {
                    ToastUtil.showToast(mContext, "删除成功！");
                    // position is an int, so this uses List.remove(int) and removes by index, not
                    // by object.
                    ReleaseGoodsActivity.goodsShuXingListBeans.remove(position);
                    // Posted after the local removal, so receivers of event 19 see the list
                    // without the deleted entry.
                    EventBus.getDefault().post(new CommonEvent(19));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, "删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network errors show the exception message followed by the failure text; the list
                // is not touched.
                ToastUtil.showToast(mContext, error.getMessage() + "删除失败！");
            }
        });
    }

    /**
     * Removes, in place, every value whose name is null or empty and returns the same list object;
     * a null or empty list is returned as is. Example: names "S", "" and null leave only "S". The
     * Iterator's remove is used because removing through the list while looping would throw
     * ConcurrentModificationException.
     */
    private List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> trimEmpty(List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> currentList) {
        if (currentList == null || currentList.size() == 0) return currentList;
        Iterator<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> iterator = currentList.iterator();
        while (iterator.hasNext()) {
            GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean contactBean = iterator.next();
            if (TextUtils.isEmpty(contactBean.getName())) {
                iterator.remove();
            }
        }
        return currentList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_customer_tv_add_contact:
                // A new blank value is added to the adapter; the container's views are cleared and
                // the adapter set again so the rows are rebuilt, including the new one.
                GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean contactBean = new GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean();
                mAdapter.addBean(contactBean);
                mAddNewCustomer.removeAllViews();
                mAddNewCustomer.setCustomAdapter(mAdapter);
                break;
            case R.id.btn_do:
                // The name is required and break leaves without saving; the description may be
                // empty.
                if (TextUtils.isEmpty(tv_name.getText())) {
                    Toast.makeText(mMyApplication, "属性名称不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Values are read back from the adapter, so edits made in the rows are included,
                // and blank-named ones are dropped before saving.
                List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> resultList = trimEmpty(mAdapter.getResultList());
                if ("modify".equals(type)) {
                    // Modify mode changes the shared entry at position directly; the caller sees
                    // the change when this screen closes.
                    ReleaseGoodsActivity.goodsShuXingListBeans.get(position).setName(tv_name.getText().toString());
                    ReleaseGoodsActivity.goodsShuXingListBeans.get(position).setDescs(tv_descs.getText().toString());
                    ReleaseGoodsActivity.goodsShuXingListBeans.get(position).setGoodsAttrValVOList(resultList);
                } else {
                    shuXingListBeans.setGoodsAttrValVOList(resultList);
                    shuXingListBeans.setName(tv_name.getText().toString());
                    shuXingListBeans.setDescs(tv_descs.getText().toString());
                    // goodsId comes from the intent and may be null if the extra was not sent.
                    shuXingListBeans.setGoodsId(goodsId);
                    // New attributes are added at the end of the shared list.
                    ReleaseGoodsActivity.goodsShuXingListBeans.add(shuXingListBeans);
                }
                onBackPressed();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // Deletion goes to the server first; local removal only happens in the success
                // callback above.
                delGuige();
                break;
        }
    }
}
