/*
 * Shows a five-tab order screen in which a RadioGroup of tabs and a ViewPager of child order-list
 * fragments stay in step in both directions. onCreateView inflates the layout, registers with
 * EventBus, then calls initView to bind the widgets and initData to build the pages and wire the
 * listeners. initData reads the fields set by initView, so that order must hold. Tabs map to pages
 * as rb_demand 0, rb_beican_order 1, rb_robbed_order 2, rb_refund_order 3 and rb_finish_order 4.
 * The same mapping appears in the tab listener and the page listener, so a tab added to one must
 * be added to the other.
 */
package com.jalvavik.shop.fragment;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.HomeFragmentAdapter;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.TakeawayPopPassword;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

//任务列表
public class TaskListFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView looks up every widget through it, so it must be
     * set first.
     */
    private View view;
    /**
     * Pages handed to the adapter, in tab order. The list is a field and outlives a recreated
     * view, which is why initData clears it before refilling.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    private RadioGroup rg_order;
    private ViewPager vp_content1;
    private HomeFragmentAdapter homeFragmentAdapter;

    private RadioButton rb_demand, rb_robbed_order, rb_refund_order, rb_finish_order;//待处理，已抢单，退款，已完成
    private TextView tv_not_sound;
    private RadioButton rb_beican_order;//备餐
    private int useLineCarStyle;
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false lets the Fragment framework add the view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_task_list,container,false);
        // onCreateView can run again for the same fragment instance when its view is rebuilt,
        // while unregistering happens only in onDestroy. greenrobot EventBus throws if an already
        // registered subscriber registers again, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        return view;
    }

    private void initView() {
        rg_order =(RadioGroup) view.findViewById(R.id.rg_order);
        vp_content1 = (ViewPager)view.findViewById(R.id.vp_content1);
        rb_demand =(RadioButton)  view.findViewById(R.id.rb_demand);
        rb_robbed_order =(RadioButton)  view.findViewById(R.id.rb_robbed_order);
        rb_refund_order =(RadioButton)  view.findViewById(R.id.rb_refund_order);
        rb_finish_order =(RadioButton)  view.findViewById(R.id.rb_finish_order);
        rb_beican_order =(RadioButton)  view.findViewById(R.id.rb_beican_order);
        tv_not_sound=(TextView) view.findViewById(R.id.tv_not_sound);

    }

    private void initData() {
        sharePreferenceUtils=new SharePreferenceUtils(getActivity());
        // The listener is attached only after this call, so this first check does not run the
        // styling code in the switch below.
        rg_order.check(R.id.rb_demand);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // View.setBackground exists from API 16. The annotation only tells lint that the calls
            // below are meant for that level.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each branch sets all five buttons, because the previous tab's highlight and bold
                // text would otherwise remain. For example, tapping rb_refund_order shows page 3,
                // gives that button the highlight drawable and bold text, and returns the other
                // four to the plain colour and normal text.
                switch (checkedId) {
                    case R.id.rb_demand:
                        vp_content1.setCurrentItem(0);
                        // The selected tab uses a drawable from the navigation library's
                        // resources, and the unselected tabs use the colorPrimary colour from the
                        // zxing module's resources.
                        rb_demand.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou3));
                        rb_robbed_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_refund_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_finish_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_beican_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置字体加粗
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//去掉字体加粗
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_finish_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_beican_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.rb_robbed_order:
                        // rb_robbed_order shows page 2, not 1, because page 1 is the
                        // meal-preparation list behind rb_beican_order.
                        vp_content1.setCurrentItem(2);
                        rb_demand.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_refund_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_finish_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_beican_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_robbed_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou3));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//去掉字体加粗
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_finish_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_beican_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.rb_beican_order:
                        vp_content1.setCurrentItem(1);
                        rb_beican_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou3));
                        rb_demand.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_robbed_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_refund_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_finish_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_beican_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置字体加粗
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//去掉字体加粗
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_finish_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;

                    case R.id.rb_refund_order:
                        vp_content1.setCurrentItem(3);
                        rb_refund_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou3));
                        rb_robbed_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_beican_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_demand.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_finish_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//去掉字体加粗
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_finish_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_beican_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.rb_finish_order:
                        vp_content1.setCurrentItem(4);
                        rb_refund_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_finish_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou3));
                        rb_robbed_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_demand.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_beican_order.setBackground(getResources().getDrawable(com.common.zxing.R.color.colorPrimary));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//去掉字体加粗
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_finish_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_beican_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                }
            }
        });


        // Clearing avoids a second set of pages piling up when initData runs again on a recreated
        // view. New child fragment instances are built each time.
        fragments.clear();
        TaskNewOrderFragmentV2 taskNewOrderFragmentV2 = new TaskNewOrderFragmentV2();
        fragments.add(taskNewOrderFragmentV2);

        MealPreparationOrderListFragment mealPreparationOrderListFragment = new MealPreparationOrderListFragment();
        fragments.add(mealPreparationOrderListFragment);

        IngOrderListFragmentV2 daiquListFragment = new IngOrderListFragmentV2();
        fragments.add(daiquListFragment);

        RefundOrderListFragmentV2 refundOrderListFragment = new RefundOrderListFragmentV2();
        fragments.add(refundOrderListFragment);

        OverOrderListFragmentV2 overOrderListFragment = new OverOrderListFragmentV2();
        fragments.add(overOrderListFragment);

        // Using the child fragment manager makes the pages children of this fragment, so they
        // follow its lifecycle rather than the activity's.
        homeFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager(), fragments);
        vp_content1.setAdapter(homeFragmentAdapter);
        vp_content1.setCurrentItem(0);
        // A limit equal to the page count (5) keeps every page alive on both sides of the current
        // one. Switching tabs therefore does not destroy and recreate the lists.
        vp_content1.setOffscreenPageLimit(fragments.size());
        // This is the reverse link, from swipe to tab. It covers swipes that never touch the
        // RadioGroup.
        vp_content1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the button for the new position gets true. Checking it fires the RadioGroup
                // listener above, which restyles the tabs and calls setCurrentItem with the same
                // index the pager already shows. Positions outside 0 to 4 would leave every button
                // unchecked.
                rb_demand.setChecked(position == 0);
                rb_beican_order.setChecked(position == 1);
                rb_robbed_order.setChecked(position == 2);
                rb_refund_order.setChecked(position == 3);
                rb_finish_order.setChecked(position == 4);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_not_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new TakeawayPopPassword is built from the host activity on every tap, and its
                // popSOS is called.
                TakeawayPopPassword popPassword=new TakeawayPopPassword(getActivity());
                popPassword.popSOS();
            }
        });
    }
    /**
     * EventBus 事件回调，在主线程中执行。
     */
    public void onEventMainThread(CommonEvent commonEvent){
        commonEvent.getKey();

    }
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Calling super first keeps the framework's teardown ahead of this cleanup.
        super.onDestroy();
        // This pairs with the registration in onCreateView. Because it runs in onDestroy and not
        // in onDestroyView, the fragment stays subscribed while its view is torn down and rebuilt.
        EventBus.getDefault().unregister(this);
    }
}
