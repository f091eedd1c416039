/*
 * Shows three pages of the same business-circle fragment, built by CloudManagerUtil with the
 * arguments "10", "0" and "-10", under a three-tab FitnessTabLayout. The tab layout and the
 * ViewPager are kept in step in both directions: selecting a tab moves the pager, and a page
 * change selects the matching tab. The starting page and tab come from the int intent extra under
 * EXTRA_CODE.I_POSITION, defaulting to the first one.
 */
package com.jalvavik.shop.activity.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.fragment.MainFragmentAdapter;
import com.jalvavik.bdsh.views.fitnesstablayout.FitnessTabItemBean;
import com.jalvavik.bdsh.views.fitnesstablayout.FitnessTabLayout;
import com.jalvavik.shop.utils.CloudManagerUtil;

import java.util.ArrayList;

public class BussnessCircleActivity extends BaseActivity implements View.OnClickListener{

    public class EXTRA_CODE {
        /**
         * Key of the int extra giving the zero-based page and tab to show first.
         */
        public static final String I_POSITION = "position";
    }

    private TextView mTvBack;
    private TextView mTvMainTitle;
    private FitnessTabLayout mActivityBussnesscircleFtl;
    private ViewPager mActivityBussnesscircleVp;
    private ArrayList<Fragment> fragments;
    private int mInitPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussnesscircle);
        initView();
        // Listeners are attached before initData sets the starting page, so the page-change
        // listener is already in place when setCurrentItem runs.
        initListsner();
        initData();
    }

    @Override
    public void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvBack.setVisibility(View.VISIBLE);
        mTvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        mActivityBussnesscircleFtl = (FitnessTabLayout) findViewById(R.id.activity_bussnesscircle_ftl);
        mActivityBussnesscircleVp = (ViewPager) findViewById(R.id.activity_bussnesscircle_vp);
    }

    @Override
    public void initData() {
        mInitPosition = getIntent().getIntExtra(EXTRA_CODE.I_POSITION, 0);
        mTvMainTitle.setText(R.string.SignBussinessCircle);
        initTabDatas();
        initFragments();
    }

    private void initFragments() {
        // Clearing the list keeps it at exactly three fragments even if this method runs again.
        if (fragments == null) fragments = new ArrayList<>();
        fragments.clear();
        // The order here must match the tab order in initTabDatas, because tab index and page
        // index are used interchangeably.
        fragments.add(CloudManagerUtil.getSigninBussinessCircleFragment("10"));
        fragments.add(CloudManagerUtil.getSigninBussinessCircleFragment("0"));
        fragments.add(CloudManagerUtil.getSigninBussinessCircleFragment("-10"));
        mActivityBussnesscircleVp.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 is more than the two neighbouring pages that exist, so all three fragments
        // stay alive while switching tabs.
        mActivityBussnesscircleVp.setOffscreenPageLimit(3);
        //设置起始页面
        mActivityBussnesscircleVp.setCurrentItem(mInitPosition);
    }

    private void initTabDatas() {
        ArrayList<FitnessTabItemBean> tabItemBeans = new ArrayList<>();
        tabItemBeans.add(new FitnessTabItemBean(getResources().getString(R.string.SignBussinessCircle_Status_One), 0));
        tabItemBeans.add(new FitnessTabItemBean(getResources().getString(R.string.SignBussinessCircle_Status_Two), 0));
        tabItemBeans.add(new FitnessTabItemBean(getResources().getString(R.string.SignBussinessCircle_Status_Three), 0));
        mActivityBussnesscircleFtl.setTabDatas(tabItemBeans);
        // The tab is selected here directly because setCurrentItem on the page that is already
        // current may not trigger onPageSelected.
        mActivityBussnesscircleFtl.setTabSelect(mInitPosition);
    }

    private void initListsner () {
        mTvBack.setOnClickListener(this);
        mActivityBussnesscircleFtl.setOnItemSelectListener(new FitnessTabLayout.OnItemSelectListener() {

            @Override
            public void onItemSelect(int position) {
                // Drives the pager from a tab tap; the resulting page change then calls
                // setTabSelect on the tab that is already selected.
                mActivityBussnesscircleVp.setCurrentItem(position);
            }
        });
        mActivityBussnesscircleVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab highlight following swipes between pages.
                mActivityBussnesscircleFtl.setTabSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }
}
