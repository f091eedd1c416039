/*
 * Shows the processed-orders screen: a radio-button tab bar over a ViewPager of order list
 * fragments, with the two kept in step both ways. The refund tab and its page exist only when the
 * stored refund-list flag equals "1". That flag is read in initView before initData builds the
 * pages. Checking a tab moves the pager and highlights that button, and swiping to a page checks
 * the matching button.
 */
package com.jalvavik.bdsh.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.HomeFragmentAdapter;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.fragment.IngOrderListFragmentV2;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 已处理
 */

public class HandleFragment extends Fragment implements View.OnClickListener {
    private View view;
    private RadioButton rb_demand,rb_complete;
    private RadioButton rb_robbed_order;
    private RadioButton rb_refund;
    private RadioGroup rg_order;
    private ViewPager vp_content1;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Set once in initView; initData uses it for the page list and the offscreen limit, so
     * initView must run first.
     */
    private boolean hasRefund = false;
    private TextView tv_main_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_handler, container, false);
        initView();
        initData();
        return view;
    }

    private void initView() {
        rg_order = (RadioGroup) view.findViewById(R.id.rg_order);
        vp_content1 = (ViewPager) view.findViewById(R.id.vp_content1);
        rb_demand = (RadioButton) view.findViewById(R.id.rb_demand);
        rb_robbed_order = (RadioButton) view.findViewById(R.id.rb_robbed_order);
        rb_complete = (RadioButton) view.findViewById(R.id.rb_complete);
        rb_refund = (RadioButton) view.findViewById(R.id.rb_refund);
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_title.setText(getResources().getString(R.string.processed));
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // A flag that fails isNotNull, or any value other than "1", hides the refund tab and
        // leaves hasRefund false.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasRefundOrderList())) {
            if (SharePreferenceMethodUtils.getHasRefundOrderList().equals("1")) {
                rb_refund.setVisibility(View.VISIBLE);
                hasRefund = true;
            } else {
                rb_refund.setVisibility(View.GONE);
                hasRefund = false;
            }
        } else {
            rb_refund.setVisibility(View.GONE);
            hasRefund = false;
        }
    }

    private void initData() {
        // The tab is checked before the listener is attached, so this first selection runs no
        // highlight code and rb_demand keeps the background from its layout.
        rg_order.check(R.id.rb_demand);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // setBackground(Drawable) exists only from API 16, which is what this annotation
            // targets.
            @TargetApi(16)
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case moves the pager to the tab's index and gives only the checked button
                // the highlight drawable, while the other two get white.
                switch (i) {
                    case R.id.rb_demand:
                        vp_content1.setCurrentItem(0);

                        rb_demand.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou20));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_refund.setBackground(getResources().getDrawable(R.color.white));
                        break;
                    case R.id.rb_robbed_order:
                        vp_content1.setCurrentItem(1);

                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_refund.setBackground(getResources().getDrawable(R.color.white));
                        rb_robbed_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou20));
                        break;
                    case R.id.rb_refund:
                        vp_content1.setCurrentItem(2);

                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_refund.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou20));
                        break;
                }
            }
        });
        // Page order must match tab indices 0, 1 and 2 as used by both listeners; the refund page
        // goes last, so index 2 exists only when hasRefund is true.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new IngOrderListFragmentV2());
        fragments.add(new ProcessedFragment());
        if (hasRefund) {
            fragments.add(new RefundBaseFragment());
        }

        vp_content1.setAdapter(new HomeFragmentAdapter(getFragmentManager(), fragments));
        vp_content1.setCurrentItem(0);
        if (hasRefund) {
            // The limit is never below the page count minus one, so every page stays created: with
            // 3 pages and limit 3, pages 1 and 2 stay alive while page 0 is shown.
            vp_content1.setOffscreenPageLimit(3);
        } else {
            vp_content1.setOffscreenPageLimit(2);
        }

        vp_content1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position above 1 maps to the refund tab, which exists only with 3 pages.
                // Checking an id that is already checked does nothing, so this listener and the
                // radio listener do not call each other in a loop.
                rg_order.check(position == 0 ? R.id.rb_demand : position == 1 ? R.id.rb_robbed_order : R.id.rb_refund);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View view) {
    }


}
