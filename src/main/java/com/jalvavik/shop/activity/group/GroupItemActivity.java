/*
 * Lets the user choose which kind of group goods to create, then opens the group add/edit screen
 * in "add" mode with that kind's type code: "1" for project, "2" for voucher and "4" for car. The
 * car button appears only when the stored group goods flag equals "1". This is the same check
 * GroupPackageActivity uses to add its car tab.
 */
package com.jalvavik.shop.activity.group;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import de.greenrobot.event.EventBus;

public class GroupItemActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.btn_car)
    TextView btn_car;//汽车项目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_item);
        // Binding has to follow setContentView and come before initView, or the @BindView fields
        // are still null when initView touches them.
        ButterKnife.bind(GroupItemActivity.this);
        SystemBarTintManager.setTranslucentStatus(this);//实现沉浸式状态栏
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    @Override
    public void initView() {
        tvBack.setVisibility(View.VISIBLE);

        tvMainTitle.setText(getResources().getString(R.string.New));

        String type_car = SharePreferenceMethodUtils.getGroupGoodsTypeHasReviewCar();
        // isNotNull is checked first, so a missing flag hides the button instead of throwing on
        // equals; any value other than "1" also hides it.
        if (ValidateUtil.isNotNull(type_car) && type_car.equals("1")) {
            btn_car.setVisibility(View.VISIBLE);
        } else {
            btn_car.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_back, R.id.btn_project, R.id.btn_voucher, R.id.btn_car, R.id.btn_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;

            case R.id.btn_vip:
                break;

            case R.id.btn_car:
                // The empty strings are passed because a new item has no ids yet; type "4" matches
                // the car fragment code in GroupPackageActivity.
                GoodsUtils.gotoGroupAddEdit(GroupItemActivity.this, "add", "4", "", "");
                break;

            case R.id.btn_voucher:
                GoodsUtils.gotoGroupAddEdit(GroupItemActivity.this, "add", "2", "", "");
                break;

            case R.id.btn_project:
                GoodsUtils.gotoGroupAddEdit(GroupItemActivity.this, "add", "1", "", "");
                break;
        }
    }

    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {

        }

    }

}
