/*
 * Shows group-purchase packages in tabs, with one fragment per package type and a tab bar driving
 * a ViewPager. initTabData and initFragments each read the same stored car flag, so the tab list
 * and the fragment list grow together. Both have two entries normally and three when the flag
 * equals "1", so tab i shows fragment i. mInitPosition holds the selected index and is shared by
 * the tab listener and the pager setup.
 */
package com.jalvavik.shop.activity.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.fragment.MainFragmentAdapter;
import com.jalvavik.bdsh.utils.NoScrollViewPager;
import com.jalvavik.bdsh.views.fitnesstablayout.FitnessTabItemBean;
import com.jalvavik.bdsh.views.fitnesstablayout.FitnessTabLayout;
import com.jalvavik.shop.utils.CloudManagerUtil;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;

import java.util.ArrayList;

/**
 * 拼团套餐模块
 */

public class GroupPackageActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_right)
    TextView tvMainRight;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tabLayout)
    FitnessTabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Index of the selected page, starting at 0. The tab listener updates it and initFragments
     * reapplies it to the pager.
     */
    private int mInitPosition = 0;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_package);
        // Must come before initView, which reads the bound title views.
        ButterKnife.bind(this);
        SystemBarTintManager.setTranslucentStatus(this);//实现沉浸式状态栏

        initView();
        initData();

    }

    @Override
    public void initView() {
        tvBack.setVisibility(View.VISIBLE);
        tvMainRight.setVisibility(View.VISIBLE);
        tvMainRight.setText(getResources().getString(R.string.New));
        tvMainTitle.setText(getResources().getString(R.string.Package_Management));

    }

    @Override
    public void initData() {
        // The tabs are built before the fragments. Both select mInitPosition, so the highlighted
        // tab and the visible page start out matching.
        initTabData();
        initFragments();
    }

    /**
     * 初始化tab界面
     */
    private void initTabData() {
        ArrayList<FitnessTabItemBean> tabDatas = new ArrayList<>();
        tabDatas.add(new FitnessTabItemBean(getResources().getString(R.string.Group_purchase_package), 0));
        tabDatas.add(new FitnessTabItemBean(getResources().getString(R.string.Voucher), 0));
        // This check must stay the same as the one in initFragments; if they differ, the third tab
        // would have no page, or a page would have no tab.
        String type_car = SharePreferenceMethodUtils.getGroupGoodsTypeHasReviewCar();
        if (ValidateUtil.isNotNull(type_car) && type_car.equals("1")) {
            tabDatas.add(new FitnessTabItemBean(getResources().getString(R.string.Group_Car_project), 0));
        }
        tabLayout.setTabDatas(tabDatas);
        tabLayout.setTabSelect(mInitPosition);

        // Every case stores the position and moves the pager to it. Case 2 can only fire when the
        // car tab was added above.
        tabLayout.setOnItemSelectListener((position) -> {
            switch (position) {
                case 0:// 团购套餐   Group_purchase_package
                    mInitPosition = 0;
                    viewPager.setCurrentItem(mInitPosition);
                    break;
                case 1:// 代金券管理  Voucher
                    mInitPosition = 1;
                    viewPager.setCurrentItem(mInitPosition);
                    break;
                case 2:// 洗车项目  Group_Car_project
                    mInitPosition = 2;
                    viewPager.setCurrentItem(mInitPosition);
                    break;
            }
        });
    }


    /**
     * 1 团购套餐   2 代金券管理    4 洗车项目
     */
    private void initFragments() {
        // The list is created lazily and then cleared, so a second call rebuilds it instead of
        // appending duplicate fragments.
        if (null == fragments) {
            fragments = new ArrayList<>();
        }
        fragments.clear();

        //add  团购套餐
        fragments.add(CloudManagerUtil.getGroupPackageFragment("1"));
        //add 代金券管理
        fragments.add(CloudManagerUtil.getGroupPackageFragment("2"));
        // The codes "1", "2" and "4" are added in tab order, so list indexes 0, 1 and 2 line up
        // with the tab positions the listener handles.
        String type_car = SharePreferenceMethodUtils.getGroupGoodsTypeHasReviewCar();
        if (ValidateUtil.isNotNull(type_car) && type_car.equals("1")) {
            fragments.add(CloudManagerUtil.getGroupPackageFragment("4"));
        }

        MainFragmentAdapter adapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Setting the offscreen limit to the page count keeps every fragment alive, so switching
        // tabs does not recreate pages.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Reapplies the saved selection after the adapter is set.
        viewPager.setCurrentItem(mInitPosition);
    }

    @OnClick({R.id.tv_back, R.id.tv_main_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;

            case R.id.tv_main_right://增加套餐
                // The only other action on this screen; it hands off to GoodsUtils.gotoGroupItem.
                GoodsUtils.gotoGroupItem(this);
                break;
        }
    }

}
