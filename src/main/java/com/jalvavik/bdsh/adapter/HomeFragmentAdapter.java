/*
 * Adds no behavior to MainFragmentAdapter; the constructor hands the fragment manager and the page
 * list straight to it.
 */
package com.jalvavik.bdsh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalvavik.bdsh.fragment.MainFragmentAdapter;

import java.util.List;

/**
 * 订单列表各分页(Fragment)的ViewPager适配器：与主页的 MainFragmentAdapter 相同
 */
public class HomeFragmentAdapter extends MainFragmentAdapter {

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
