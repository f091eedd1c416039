/*
 * Shows the attributes in the static list GoodsAddEditActivityV2.goodsAttrListBeans through
 * GoodsAttrListAdapterV2 in a ListView. Entering with type "add" clears that shared list first.
 * The "New" action opens the add/edit screen, which changes the shared list in place. onResume
 * then refreshes the adapter so those changes appear on return.
 */
package com.jalvavik.shop.activity.good;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.shop.adapter.goods.GoodsAttrListAdapterV2;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;

/**  属性列表 V2
 *
 */
public class GoodsAttrListActivityV2  extends BaseActivity implements View.OnClickListener{
    private TextView tv_back;
    private  TextView tv_main_title;
    private GoodsAttrListAdapterV2 guigeAdapter;
    private ListView lv_shuxing;
    private String goodsId;
    private TextView tv_main_right;
    private Button btn_do;
    /**
     * Extra keys; initData reads "goodsId" as a literal that equals S_GOODS_ID.
     */
    public class EXTRA_CODE {
        public static final String S_TYPE = "type";
        public static final String S_GOODS_ID = "goodsId";
    }

    public class EXTRA_CODE_TYPE {
        public static final String MODIFY = "modify";
        public static final String ADD = "add";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_attr_list_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        lv_shuxing = (ListView) findViewById(R.id.lv_shuxing);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        btn_do = (Button) findViewById(R.id.btn_do);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Attributes));
        tv_main_right.setText(getResources().getString(R.string.New));
        tv_main_right.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }

    @Override
    public void initData() {
        goodsId = getIntent().getStringExtra("goodsId");
        String type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        // The comparison ignores case, so "ADD" also clears any attributes left in the shared
        // list.
        if (!TextUtils.isEmpty(type) && EXTRA_CODE_TYPE.ADD.equalsIgnoreCase(type)) {
            GoodsAddEditActivityV2.goodsAttrListBeans.clear();
        }
        // The adapter gets the shared list itself rather than a copy, so changes made elsewhere
        // appear after notifyDataSetChanged.
        guigeAdapter = new GoodsAttrListAdapterV2(mContext, GoodsAddEditActivityV2.goodsAttrListBeans);
        lv_shuxing.setAdapter(guigeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Save and back both just close the screen; edits were already applied to the shared
            // list by the add/edit screen.
            case R.id.btn_do:
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // Opens the add/edit screen for this goodsId with a 0 attribute id.
                GoodsUtils.gotoAttrAddEdit(this, goodsId, null, 0L,null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return, because the add/edit screen may have added, changed or
        // removed entries in the shared list.
        if (guigeAdapter != null)
            guigeAdapter.notifyDataSetChanged();
    }
}
