/*
 * Shows a goods item's list of specifications and sends the user to the add/edit specification
 * screen. initData builds the list adapter over the static
 * GoodsAddEditActivityV2.goodsSpecsListbeen list, so this screen and that one work on the same
 * list object. Tapping a row opens the editor in modify mode with the row index. The title bar's
 * right button opens the editor in add mode. Both routes forward the stock extra from the incoming
 * intent. onResume redraws the adapter, so changes made to the shared list elsewhere show when the
 * user comes back.
 */
package com.jalvavik.shop.activity.good;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.shop.adapter.goods.GoodsSpecsListAdapterV2;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

/**
 * 商品-规格
 */
public class GoodsSpecsListActivityV2 extends BaseActivity implements View.OnClickListener {

    // region VIEWS
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    TextView tvMainRight;
    @BindView(R.id.lv_guige)
    ListView lvGuige;
    @BindView(R.id.btn_do)
    Button btnDo;
    // endregion


    public class EXTRA_CODE {
        public static final String S_GOODS_ID = "goodsId";
        public static final String STOCK = "stock";
        public static final String S_TYPE = "type"; // add  modify
    }

    public class EXTRA_CODE_TYPE {
        public static final String ADD = "add";
        public static final String MODIFY = "modify";
    }

    /**
     * Created in initData and null until then, which is why onResume checks it.
     */
    private GoodsSpecsListAdapterV2 specsListAdapter;

    private String goodsId;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_specs_list_v2);
        ButterKnife.bind(this);
        SystemBarTintManager.setTranslucentStatus(this);

        initView();

        initData();
    }


    @Override
    public void initView() {
        tvBack.setVisibility(View.VISIBLE);
        tvMainRight.setVisibility(View.VISIBLE);
        tvMainTitle.setText(getResources().getString(R.string.Specification));
        tvMainRight.setText(getResources().getString(R.string.New));
        tvMainRight.setOnClickListener(this);
        tvBack.setOnClickListener(this);

        btnDo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        goodsId = getIntent().getStringExtra(EXTRA_CODE.S_GOODS_ID);
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        // The adapter is given the shared static list rather than a list of its own, so edits made
        // to that list appear here after notifyDataSetChanged.
        specsListAdapter = new GoodsSpecsListAdapterV2(mContext, GoodsAddEditActivityV2.goodsSpecsListbeen);
        lvGuige.setAdapter(specsListAdapter);
        lvGuige.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index is passed on as a string; for example, the third row becomes "2".
                onItemClicks(goodsId, position + "");
            }
        });
    }

    //规格修改
    private void onItemClicks(String goodsId, String position) {
        // Modify mode needs both the goods id and the row position; the stock extra from this
        // screen's own intent is passed through unchanged.
        GoodsUtils.gotoSpecsAddEdit(mContext, EXTRA_CODE_TYPE.MODIFY, goodsId, position, getIntent().getStringExtra(EXTRA_CODE.STOCK));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
            // The bottom button and the back arrow both just leave the screen; nothing is saved
            // here.
            case R.id.btn_do:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                startAddspec();
                break;
        }

    }


    //新增规格   type= add
    private void startAddspec() {
        // Add mode passes null for the goods id and the position, because there is no existing row
        // to edit.
        GoodsUtils.gotoSpecsAddEdit(mContext, EXTRA_CODE_TYPE.ADD, null, null, getIntent().getStringExtra(EXTRA_CODE.STOCK));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first show and again on every return from the editor, so the redraw picks
        // up rows added or changed in the shared list in the meantime.
        if (specsListAdapter != null) {
            specsListAdapter.notifyDataSetChanged();
        }
    }

}
