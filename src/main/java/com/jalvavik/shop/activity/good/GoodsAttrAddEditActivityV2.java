/*
 * Edits or creates one goods attribute (name, multi-language name, description, min and max
 * counts, and a list of attribute values) kept in the static list
 * GoodsAddEditActivityV2.goodsAttrListBeans. In modify mode, the intent's position picks the
 * entry: its fields fill the form and its values are copied into a working list. The adapter draws
 * that working list into a CustomLinearLayout. Saving writes the form back into that entry, or
 * appends a new entry in add mode, then posts CommonEvent 110 and closes. Delete asks the server
 * first and removes the local entry only when the reply status is 1. EventBus delivers language
 * and value edits while the screen is registered, from onCreate to onDestroy.
 */
package com.jalvavik.shop.activity.good;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.CustomLinearLayout;
import com.jalvavik.shop.adapter.goods.GoodsAttrAddEditAdapterV2;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑 属性 V2
 */
public class GoodsAttrAddEditActivityV2 extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private EditText tv_name;
    private EditText tv_descs;
    private TextView tv_name_lang;
    private EditText et_min_count;
    private EditText et_max_count;
    private GoodsAttrAddEditAdapterV2 mAdapter;
    private CustomLinearLayout mAddNewCustomer;
    private TextView add_customer_tv_add_contact;
    private Button btn_do;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Read from the intent only in modify mode, otherwise it stays 0; delGuige sends it to the
     * server as text.
     */
    private Long goodsAttrId = 0L;
    private String goodsId; //商品id
    /**
     * Only "modify" selects editing an existing entry; any other value, including null when the
     * extra is missing, takes the add path.
     */
    private String type = "";
    /**
     * Kept as an opaque string: shown through LanguageUtils, replaced by event 102, and written
     * back unchanged on save.
     */
    private String nameLang = "";
    private LinearLayout ll_name_lang;
    private TextView tv_main_right;
    /**
     * Index into GoodsAddEditActivityV2.goodsAttrListBeans, used to read, update and remove the
     * same entry.
     */
    private int position;
    /**
     * A new list, so adding or removing rows here does not touch the entry's own list until save;
     * the row objects copied in are the same instances as in the entry.
     */
    private List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> goodsAttrValVOLists = new ArrayList<>();

    /**
     * Created once per screen and filled and appended only when saving in add mode.
     */
    private GoodsBean.InfoBean.GoodsAttrVOListBean shuXingListBeans = new GoodsBean.InfoBean.GoodsAttrVOListBean();
    private String pagePrice;

    /**
     * Keys of the intent extras read in initView.
     */
    public class EXTRA_CODE {
        public static final String S_TYPE = "type";
        public static final String S_GOODS_ID = "goodsId";
        public static final String I_POSITION = "position";
        public static final String L_ATTR_ID = "goodsAttrId";
    }

    /**
     * Values of the S_TYPE extra; only MODIFY is compared in this class.
     */
    public class EXTRA_CODE_TYPE {
        public static final String MODIFY = "modify";
        public static final String ADD = "add";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_attr_add_edit_v2);
        // Registration is needed for onEventMainThread to receive events 102 and 103; it is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
        SystemBarTintManager.setTranslucentStatus(this);
        ViewUtils.inject(this);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // initView must run first, because it fills goodsAttrValVOLists and finds mAddNewCustomer,
        // and initData needs both.
        initView();
        initData();
    }


    @Override
    public void initView() {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_descs = (EditText) findViewById(R.id.tv_descs);
        tv_name_lang = (TextView) findViewById(R.id.tv_name_lang);
        et_min_count = (EditText) findViewById(R.id.et_min_count);
        et_max_count = (EditText) findViewById(R.id.et_max_count);
        btn_do = (Button) findViewById(R.id.btn_do);
        ll_name_lang = (LinearLayout) findViewById(R.id.ll_name_lang);
        add_customer_tv_add_contact = (TextView) findViewById(R.id.add_customer_tv_add_contact);
        mAddNewCustomer = (CustomLinearLayout) findViewById(R.id.add_customer_contact_list);
        tv_back = (TextView) findViewById(R.id.tv_back);

        tv_main_right = (TextView) findViewById(R.id.tv_main_right);


        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        goodsId = getIntent().getStringExtra(EXTRA_CODE.S_GOODS_ID);
        if (EXTRA_CODE_TYPE.MODIFY.equals(type)) {
            // A missing position defaults to 0, so the first entry is edited.
            position = getIntent().getIntExtra(EXTRA_CODE.I_POSITION, 0);
            goodsAttrId = getIntent().getLongExtra(EXTRA_CODE.L_ATTR_ID, 0L);

            tv_main_right.setText(getResources().getString(R.string.Delete));
            tv_main_right.setVisibility(View.VISIBLE);
            tv_main_title.setText(getResources().getString(R.string.Modifying_attributes));

            // Reads the shared static list directly; position must be a valid index or get throws.
            tv_name.setText(GoodsAddEditActivityV2.goodsAttrListBeans.get(position).getName());
            tv_descs.setText(GoodsAddEditActivityV2.goodsAttrListBeans.get(position).getDescs());
            Integer minCount = GoodsAddEditActivityV2.goodsAttrListBeans.get(position).getMinCount();
            // When ValidateUtil.isNotAbsInteger rejects the stored count, the form shows 1
            // instead; max count below gets the same treatment.
            if (ValidateUtil.isNotAbsInteger(minCount))
                minCount = 1;
            Integer maxCount = GoodsAddEditActivityV2.goodsAttrListBeans.get(position).getMaxCount();
            if (ValidateUtil.isNotAbsInteger(maxCount))
                maxCount = 1;
            et_min_count.setText(minCount + "");
            et_max_count.setText(maxCount + "");
            if (GoodsAddEditActivityV2.goodsAttrListBeans != null &&
                    GoodsAddEditActivityV2.goodsAttrListBeans.size() >= position) {
                // Copies the entry's value rows into the working list that initData hands to the
                // adapter.
                goodsAttrValVOLists.addAll(GoodsAddEditActivityV2.goodsAttrListBeans.get(position).getGoodsAttrValVOList());
            }
            nameLang = GoodsAddEditActivityV2.goodsAttrListBeans.get(position).getNameLang();
            // Displays the stored value through getLangVal, while event 102 displays a new value
            // through getGsonString.
            tv_name_lang.setText(LanguageUtils.getLangVal(nameLang));
        } else {
            tv_main_title.setText(getResources().getString(R.string.Add_attribute));
        }
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        tv_name_lang.setOnClickListener(this);
        add_customer_tv_add_contact.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        // The multi-language name row is made visible only when the setting equals "1"; otherwise
        // the layout's own visibility is left as it is.
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational()))
            ll_name_lang.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Built on goodsAttrValVOLists, which initView has already filled in modify mode and left
        // empty in add mode.
        mAdapter = new GoodsAttrAddEditAdapterV2(mContext, goodsAttrValVOLists);
        mAddNewCustomer.setCustomAdapter(mAdapter);
    }

    private void delGuige() {
        // Deletes on the server first; the local list is changed only after a reply with status 1,
        // and a network failure leaves both the list and the screen as they were.
        ApiMineActions.GoodsAttrDelete(goodsId, goodsAttrId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.successfully_deleted));
                    // Removing shifts every later entry down by one index in the shared list.
                    GoodsAddEditActivityV2.goodsAttrListBeans.remove(position);
                    // Two events announce the change to other EventBus subscribers before the
                    // screen closes.
                    EventBus.getDefault().post(new CommonEvent(19));
                    EventBus.getDefault().post(new CommonEvent(110));
                    onBackPressed();
                } else
                    ToastUtil.showToast(mContext, commonRequestResultBean.getError());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * 空项移除
     */
    private List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean>  trimEmpty(List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> currentList) {
        // Removes, in place, each row whose name is null or empty, and returns the same list; a
        // null or empty list is returned untouched. Example: names ["S", "", "M"]: at i=1 the
        // blank row is removed and i goes back to 0, then i=1 now holds "M", giving ["S", "M"].
        if (currentList == null || currentList.size() == 0)
            return currentList;

        for (int i = 0; i < currentList.size(); i++) {
            if (TextUtils.isEmpty(currentList.get(i).getName())) {
                currentList.remove(i);
                // Stepping back makes the element that shifted into index i get checked on the
                // next pass.
                i--;
            }
        }
        return currentList;
    }

    /**
     * Called by EventBus on the main thread. Key 102 replaces nameLang when the value is not null;
     * key 103 passes the event's op and value to the adapter.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 102: //语言类型
                if (ValidateUtil.isNotNull(event.getValue())) {
                    nameLang = event.getValue();
                    tv_name_lang.setText(LanguageUtils.getGsonString(nameLang));
                }
                break;
            case 103:   //属性值编辑
                if (mAdapter != null) {
                    mAdapter.addAttributeValue(event.getOp(), event.getValue());
                    // The rows are cleared and the adapter is set again so the layout rebuilds
                    // from the adapter's current data.
                    mAddNewCustomer.removeAllViews();
                    mAddNewCustomer.setCustomAdapter(mAdapter);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击 保存
            case R.id.btn_do:
                // Only the name is required; description and counts may be left blank.
                if (TextUtils.isEmpty(tv_name.getText()) ) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Attribute_name_cannot_empty));
                    return;
                }
                String minCountStr = et_min_count.getText().toString();
                // A blank count is saved as 1, for both min and max.
                if (ValidateUtil.isNull(minCountStr))
                    minCountStr = "1";
                String maxCountStr = et_max_count.getText().toString();
                if (ValidateUtil.isNull(maxCountStr))
                    maxCountStr = "1";
                // Rows come from the adapter, not from goodsAttrValVOLists, so edits made through
                // the adapter are what get saved.
                List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> resultList = mAdapter.getResultList();
                //去除空
                resultList = trimEmpty(resultList);
                //重新返回
                if (EXTRA_CODE_TYPE.MODIFY.equals(type)) {
                    // Modify mode updates the existing entry object in the shared list, so the
                    // list screen shows the change when it refreshes.
                    GoodsAddEditActivityV2.goodsAttrListBeans.get(position).setName(tv_name.getText().toString());
                    GoodsAddEditActivityV2.goodsAttrListBeans.get(position).setNameLang(nameLang);
                    GoodsAddEditActivityV2.goodsAttrListBeans.get(position).setDescs(tv_descs.getText().toString());
                    GoodsAddEditActivityV2.goodsAttrListBeans.get(position).setGoodsId(goodsId);
                    GoodsAddEditActivityV2.goodsAttrListBeans.get(position).setMinCount(Integer.parseInt(minCountStr));
                    GoodsAddEditActivityV2.goodsAttrListBeans.get(position).setMaxCount(Integer.parseInt(maxCountStr));
                    GoodsAddEditActivityV2.goodsAttrListBeans.get(position).setGoodsAttrValVOList(resultList);
                } else {
                    // Add mode fills the field bean and appends it to the end of the shared list.
                    shuXingListBeans.setGoodsAttrValVOList(resultList);
                    shuXingListBeans.setName(tv_name.getText().toString());
                    shuXingListBeans.setNameLang(nameLang);
                    shuXingListBeans.setDescs(tv_descs.getText().toString());
                    shuXingListBeans.setGoodsId(goodsId);

                    shuXingListBeans.setMaxCount(Integer.parseInt(maxCountStr));
                    shuXingListBeans.setMinCount(Integer.parseInt(minCountStr));
                    GoodsAddEditActivityV2.goodsAttrListBeans.add(shuXingListBeans);
                }
                // Posted only after the shared list has been updated.
                EventBus.getDefault().post(new CommonEvent(110));
                onBackPressed();
                break;
            case R.id.add_customer_tv_add_contact:  //新加
                // Adds an empty row; if it is left without a name, trimEmpty drops it on save.
                GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean bean = new GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean();
                mAdapter.addBean(bean);
                mAddNewCustomer.removeAllViews();
                mAddNewCustomer.setCustomAdapter(mAdapter);
                break;
            case R.id.tv_name_lang: //名称多语言
                // Opens the multi-language editor with the "attributes" tag and the current
                // nameLang; event 102 is what updates nameLang here.
                GoodsUtils.gotoMultiLanguageName(mContext,"attributes",nameLang,0);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // The right title text becomes the Delete action; initView makes it visible and
                // labels it only in modify mode.
                delGuige();  //删除
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
