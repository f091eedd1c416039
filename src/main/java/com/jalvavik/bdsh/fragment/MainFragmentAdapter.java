/*
 * Feeds a ViewPager from a fixed list of fragments, one page per list entry, in list order.
 */
package com.jalvavik.bdsh.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页各页面(Fragment)的ViewPager适配器
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The list is stored by reference; changing it without notifying the adapter leaves the pager
     * out of step with getCount.
     */
    private List<Fragment> fragments;

    public MainFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
