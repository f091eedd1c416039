/*
 * Hosts the order lists of one order kind, shop or group, as swipeable pages tied to a row of
 * radio tabs. onCreate reads orderType from the arguments. onCreateView then reads the refund flag
 * in initView and, in initData, builds a pending page, a processed page and, when the flag is "1",
 * a refund page, each given the matching order type. Radio clicks move the ViewPager and restyle
 * the tabs, and page swipes check the matching radio button, so the two stay in step.
 */
package com.jalvavik.shop.fragment;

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
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 订单列表
 */
public class IngOverOrderListFragmentV2 extends Fragment {
    private View view;
    private SharePreferenceUtils sharePreferenceUtils;

    // 标题部分
    private RadioGroup rg_order;
    private ViewPager vp_content1;
    private RadioButton rb_demand, rb_robbed_order, rb_complete, rb_refund;
    /**
     * Set in initView and needed by initData, since it controls both the page count and the
     * offscreen limit.
     */
    private boolean hasRefund = false;

    /**
     * Read in onCreate so it is ready before initData builds the child pages.
     */
    private int orderType = 0; // 类型0商店1商圈

    /**
     * Ints that callers pass under I_ORDER_TYPE; the fields are static but not final.
     */
    public static class EXTRA_CODE_VALUE {
        public static int TYPE_SHOP = 0;
        public static int TYPE_GROUP = 1;
    }
    public static class EXTRA_CODE {
        public static String I_ORDER_TYPE = "orderType";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(null!=getArguments()){
            // getInt returns 0 for a missing key, so arguments without the key give TYPE_SHOP.
            orderType = getArguments().getInt(EXTRA_CODE.I_ORDER_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ing_over_order_v2, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first, because initData uses the views it looks up and the hasRefund
        // it sets.
        initView();
        initData();

        return view;
    }


    private TextView tv_main_title;
    private void initView() {
        rg_order = (RadioGroup) view.findViewById(R.id.rg_order);
        vp_content1 = (ViewPager) view.findViewById(R.id.vp_content1);
        rb_demand = (RadioButton) view.findViewById(R.id.rb_demand);
        rb_robbed_order = (RadioButton) view.findViewById(R.id.rb_robbed_order);
        rb_complete = (RadioButton) view.findViewById(R.id.rb_complete);
        rb_refund = (RadioButton) view.findViewById(R.id.rb_refund);

        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_title.setText(getResources().getString(R.string.processed)); //已处理
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());

        // The refund tab shows only when the stored flag equals "1"; any other value hides it with
        // GONE, so the remaining tabs close the gap.
        if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasRefundOrderList())
                && SharePreferenceMethodUtils.getHasRefundOrderList().equals("1")){
            rb_refund.setVisibility(View.VISIBLE);
            hasRefund = true;
        }
        else{
            rb_refund.setVisibility(View.GONE);
            hasRefund = false;
        }
    }

    private void initData() {
        // The button is checked before the listener is attached, so this first check does not call
        // onCheckedChanged; page 0 is chosen explicitly later.
        rg_order.check(R.id.rb_demand);                         //订单操作区域的单选按钮
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @TargetApi(16)
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each case moves to the page its tab maps to (demand 0, robbed order 1, refund
                // 2), gives that tab the highlight drawable and sets the others to white.
                switch (checkedId) {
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
                    default:
                        break;
                }
            }
        });

        // 待处理
        List<Fragment> fragments = new ArrayList<Fragment>();
        IngOrderListFragmentV2 ingOrder = new IngOrderListFragmentV2();
        Bundle ingBundle = new Bundle();
        boolean hasBatchPrint = false;//不批量打印
        // Only a stored "1" turns on batch printing for the pending page; any other value leaves
        // it false.
        if("1".equals(SharePreferenceMethodUtils.getHasBatchPrint()))
        {
            hasBatchPrint = true; //批量打印
        }
        ingBundle.putBoolean(IngOrderListFragmentV2.EXTRA_CODE.I_HAS_BATCH_PRINT, hasBatchPrint);
        // 已处理
        OverOrderListFragmentV2 overOrder = new OverOrderListFragmentV2();
        Bundle overBundle = new Bundle();

        // 退款
        RefundOrderListFragmentV2 refundOrder = new RefundOrderListFragmentV2();
        Bundle refundBundle = new Bundle();


        // Same as orderType == 0. For 0, 1 - 0 = 1 and the shop branch runs; for 1 the result is 0
        // and the group branch runs; any other value, e.g. 2 giving -1, also takes the group
        // branch.
        if (1 == (1 - orderType)) {
            // 商店
            ingBundle.putInt(IngOrderListFragmentV2.EXTRA_CODE.I_ORDER_TYPE, IngOrderListFragmentV2.EXTRA_CODE_VALUE.TYPE_SHOP);
            ingOrder.setArguments(ingBundle);

            // 已处理
            overBundle.putInt(OverOrderListFragmentV2.EXTRA_CODE.I_ORDER_TYPE, OverOrderListFragmentV2.EXTRA_CODE_VALUE.TYPE_SHOP);
            overOrder.setArguments(overBundle);

            // 退款
            refundBundle.putInt(RefundOrderListFragmentV2.EXTRA_CODE.I_ORDER_TYPE, RefundOrderListFragmentV2.EXTRA_CODE_VALUE.TYPE_SHOP);
            refundOrder.setArguments(refundBundle);

        } else {
            // 商圈
            ingBundle.putInt(IngOrderListFragmentV2.EXTRA_CODE.I_ORDER_TYPE, IngOrderListFragmentV2.EXTRA_CODE_VALUE.TYPE_GROUP);
            ingOrder.setArguments(ingBundle);

            // 已处理
            overBundle.putInt(OverOrderListFragmentV2.EXTRA_CODE.I_ORDER_TYPE, OverOrderListFragmentV2.EXTRA_CODE_VALUE.TYPE_GROUP);
            overOrder.setArguments(overBundle);

            // 退款
            refundBundle.putInt(RefundOrderListFragmentV2.EXTRA_CODE.I_ORDER_TYPE, RefundOrderListFragmentV2.EXTRA_CODE_VALUE.TYPE_GROUP);
            refundOrder.setArguments(refundBundle);
        }

        // The order of the adds fixes the page indices (pending 0, processed 1, refund 2 when
        // present), and both the tab cases and onPageSelected rely on them.
        fragments.add(ingOrder);
        // 已处理
        fragments.add(overOrder);
        if(hasRefund) {
            fragments.add(refundOrder);
        }


        // The child fragment manager makes the pages owned by this fragment rather than the
        // activity.
        vp_content1.setAdapter(new HomeFragmentAdapter(getChildFragmentManager(), fragments));
        vp_content1.setCurrentItem(0);

        if(hasRefund) {
            // Each limit is at least the page count minus one, so every page stays created and
            // keeps its state while the user swipes.
            vp_content1.setOffscreenPageLimit(3);
        }
        else{
            vp_content1.setOffscreenPageLimit(2);
        }

        vp_content1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one button is set checked from the position. Checking it fires
                // onCheckedChanged, which reselects the page already shown and restyles the tabs.
                // Without the refund page, position never reaches 2.
                rb_demand.setChecked(position == 0);
                rb_robbed_order.setChecked(position == 1);
                rb_refund.setChecked(position == 2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Main-thread subscriber for CommonEvent; every key falls to default, so events are received
     * and ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the registration made in onCreateView; the guard covers the case where no
        // registration happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
