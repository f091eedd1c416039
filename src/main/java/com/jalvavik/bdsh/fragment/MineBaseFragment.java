/*
 * Runs the merchant's "mine" page: it shows the logged-in merchant's name, phone, avatar and first
 * shop name, and offers rows for settings, print and order settings, feedback, about-us, a
 * customer-service dialer and logout. onCreateView registers on EventBus, binds the views, then
 * calls initDate, which either loads the profile or shows a logged-out header when the stored
 * token is empty. It also calls getPrintSetting, which fetches about-us data into dataBeanList. An
 * event with key 12 reruns initDate. The customer-service and about rows read only the first entry
 * of dataBeanList, so until that request succeeds they fall back to the dialog layout's own text
 * and an extra-less intent.
 */
package com.jalvavik.bdsh.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.Login;
import com.jalvavik.bdsh.activity.mine.AboutActivity;
import com.jalvavik.bdsh.activity.mine.FeedBackActivity;
import com.jalvavik.bdsh.activity.mine.MeActivity;
import com.jalvavik.bdsh.activity.mine.OrderSettingActivity;
import com.jalvavik.bdsh.activity.mine.SysSettingActivity;
import com.jalvavik.bdsh.activity.mine.SysSettingPrintV2Activity;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.bean.AboutAsBean;
import com.jalvavik.bdsh.bean.LoginBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.CircleImageView;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的”页面的fragment
 */
public class MineBaseFragment extends Fragment implements View.OnClickListener {
    private TextView tv_main_title;   //主标题
    private TextView tv_name;   //商家名字
    private TextView tv_shopname;   //店铺名称
    private TextView tv_phone;   //商家手机号
    private CircleImageView iv_head;   //商家头像
    private RelativeLayout rl_top;   //个人基础信息
    private TextView tv_exit;  //退出登录
    private RelativeLayout rl_feedback;   //意见反馈
    private RelativeLayout rl_about;   //关于我们
    private RelativeLayout rl_customer;   //客服电话
    private RelativeLayout rl_setting;    //设置
    /**
     * Rebuilt on every customer-service tap. The dial listener reads the number back out of this
     * dialog's window.
     */
    private AlertDialog dialog;
    private View view;
    private SharePreferenceUtils sharePreferenceUtils;
    private RelativeLayout rl_setting_print;  //打印设置
    private RelativeLayout rl_order_setting;  //订单设置
    /**
     * Starts as an empty list, so taps made before the about-us reply arrives find no entry. A
     * successful reply replaces it with the reply's list, which is why each use also checks for
     * null.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initDate writes to the bound views, so initView has to run first.
        initView();
        initDate();
        getPrintSetting();
        return view;
    }

    private void initView() {
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_title.setText("我的");
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        rl_about = (RelativeLayout) view.findViewById(R.id.rl_about);
        rl_customer = (RelativeLayout) view.findViewById(R.id.rl_customer);
        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        rl_setting_print = (RelativeLayout) view.findViewById(R.id.rl_setting_print);
        rl_order_setting = (RelativeLayout) view.findViewById(R.id.rl_order_setting);
        tv_exit.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_customer.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_setting_print.setOnClickListener(this);
        rl_order_setting.setOnClickListener(this);
    }

    //事件
    public void onEventMainThread(com.jalvavik.bdsh.utils.CommonEvent event) {
        // Only key 12 is handled, by reloading the profile; every other key is ignored.
        switch (event.getKey()) {
            case 12:
                // 刷新个人信息
                initDate();
                break;
        }
    }

    /**
     * 获取个人信息
     */
    private void initDate() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // An empty stored token is treated as logged out. The logout row is hidden, the name reads
        // "not logged in", and the header leads to login.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tv_exit.setVisibility(View.GONE);
            rl_top.setOnClickListener(this);
            tv_name.setText("尚未登录");
            // This listener replaces the one set just above, because a View keeps a single click
            // listener. It clears the stored token and password, opens Login and finishes the host
            // activity.
            rl_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putSharePassWord("");
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        } else {
            // Fetches the profile asynchronously. The header text stays as it was until the reply
            // arrives.
            ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Drops the reply if the fragment has been detached, since getActivity would
                    // be null and Glide and the toast need it.
                    if (!isAdded()) {
                        return;
                    }
                    DebugUtils.print("个人基本信息" + responseInfo.result.toString());
                    Gson gson = new Gson();
                    LoginBean loginBean = gson.fromJson(responseInfo.result, LoginBean.class);
                    // Status 1 means success; any other status keeps the old header and shows the
                    // server's error text.
                    if (1 == loginBean.getStatus()) {
                        tv_name.setText(loginBean.getInfo().getName());
                        tv_phone.setText(loginBean.getInfo().getUsername());
                        Glide.with(getActivity()).load(loginBean.getInfo().getSignPhoto()).error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait).into(iv_head);
                        // Only the first shop is shown, wrapped in parentheses; for example a name
                        // "Shop A" becomes "(Shop A)". A missing list or an empty name leaves the
                        // previous text.
                        if (loginBean.getInfo().getShop() != null && loginBean.getInfo().getShop().size() > 0) {
                            String shopName = loginBean.getInfo().getShop().get(0).getShopName();
                            if (!TextUtils.isEmpty(shopName)) tv_shopname.setText("(" + shopName + ")");
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), loginBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (!isAdded()) {
                        return;
                    }
                    ToastUtil.showToast(getActivity(), "获取个人信息失败,请重试");
                }
            });
            rl_top.setOnClickListener(this);
            // Replaces the listener set on the line above: when logged in, the header opens
            // MeActivity.
            rl_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MeActivity.class);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * 获取关于我们信息
     */
    private void getPrintSetting() {
        // Fetches the about-us data once per view creation. A failure is silently ignored, which
        // leaves dataBeanList unchanged.
        ApiMineActions.getAboutUs(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean aboutAsBean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                // 1 - status equals 0 only when the status is 1, so only a successful reply
                // replaces the list.
                if (aboutAsBean != null && 1 - aboutAsBean.getStatus() == 0) {
                    dataBeanList = aboutAsBean.getData();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_setting:  //设置
                intent = new Intent(getActivity(), SysSettingActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_setting_print:   //打印设置
                intent = new Intent(getActivity(), SysSettingPrintV2Activity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_order_setting:   //订单设置
                intent = new Intent(getActivity(), OrderSettingActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_customer:   //客服电话
                // The dialog is shown before setContentView is called on its window, and the
                // number view is looked up only after that, so the view exists when it is needed.
                dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                dialog.setCanceledOnTouchOutside(true);
                // Without about-us data the number view keeps whatever text the dialog layout
                // gives it.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    String phone = dataBeanList.get(0).getServiceTel();
                    TextView tv_dial_phone = (TextView) dialog.getWindow().findViewById(R.id.tv_dial_phone);
                    tv_dial_phone.setText(phone);
                }
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read from the view at tap time and trimmed. ACTION_DIAL
                        // only opens the dialer with it filled in, so no call is placed without
                        // the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) dialog.getWindow().findViewById(R.id.tv_dial_phone)).getText().toString().trim()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.rl_feedback: //意见反馈
                intent = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_about:  //关于我们
                intent = new Intent(getActivity(), AboutActivity.class);
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    // Only the first entry is passed on; without data the about screen starts with
                    // no appData extra.
                    intent.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(intent);
                break;
            case R.id.tv_exit: //退出登录
                // Logout clears the token and the stored clothing value, opens Login, finishes the
                // host activity and posts a CommonEvent with key 8 for other subscribers.
                SharePreferenceMethodUtils.putAccessToken("");
                SharePreferenceMethodUtils.putShopClothing("");
                Intent intent2 = new Intent(getActivity(), Login.class);
                startActivity(intent2);
                getActivity().finish();
                EventBus.getDefault().post(new CommonEvent(8));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
    }

}
