/*
 * Shows the user's profile screen with links to settings, print settings, feedback, about, a
 * customer-service dial dialog and logout. onCreateView inflates the layout, subscribes to the
 * default EventBus, wires clicks in initView and fills the header in initDate. initDate checks the
 * stored access token. An empty token shows a not-logged-in header that leads to Login; any other
 * value fetches the profile over HTTP and makes the header open MeActivity. An EventBus event with
 * key 12 reruns initDate so the header can refresh, and onDestroy ends the subscription.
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
import com.jalvavik.bdsh.activity.mine.SysSettingActivity;
import com.jalvavik.bdsh.activity.mine.SysSettingPrintV2Activity;
import com.jalvavik.bdsh.api.ApiMineActions;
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

/**
 * Handles every row click itself through one onClick switch keyed on view ids; only the header row
 * gets separate anonymous listeners.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    private View view;
    private RelativeLayout rl_setting_print;
    /**
     * Kept in a field so the dial button's listener can read the number from this dialog's window
     * and dismiss it.
     */
    private AlertDialog dialog;
    private SharePreferenceUtils sharePreferenceUtils;

    private TextView tv_exit,tv_main_title,tv_name,tv_shopname,tv_phone;
    private CircleImageView iv_head;
    private RelativeLayout rl_top,rl_setting,rl_about,rl_feedback,rl_customer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and initDate both read widgets from this view, so it must be inflated before
        // either runs.
        view=inflater.inflate(R.layout.fragment_mine, container, false);
        // The fragment instance can outlive its view and receive onCreateView again, so this check
        // keeps the same subscriber from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initDate();
        return view;
    }

    private void initView() {
        tv_main_title= (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_title.setText("我的");

        tv_name= (TextView) view.findViewById(R.id.tv_name);//姓名
        tv_shopname= (TextView) view.findViewById(R.id.tv_shopname);//店名
        tv_phone= (TextView) view.findViewById(R.id.tv_phone);//手机号码
        iv_head= (CircleImageView) view.findViewById(R.id.iv_head);//头像
        tv_exit= (TextView) view.findViewById(R.id.tv_exit);
        rl_top= (RelativeLayout) view.findViewById(R.id.rl_top);
        rl_feedback= (RelativeLayout) view.findViewById(R.id.rl_feedback);
        rl_about= (RelativeLayout) view.findViewById(R.id.rl_about);
        rl_customer= (RelativeLayout) view.findViewById(R.id.rl_customer);
        rl_setting= (RelativeLayout) view.findViewById(R.id.rl_setting);
        rl_setting_print= (RelativeLayout) view.findViewById(R.id.rl_setting_print);

        tv_exit.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_customer.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_setting_print.setOnClickListener(this);
    }

    //监听函数
    public void onEventMainThread(CommonEvent commonEvent) {
        // The onEventMainThread name makes EventBus deliver on the main thread, so widgets may be
        // touched here. Only key 12 reloads the header; every other key is ignored.
        switch (commonEvent.getKey()){
            case 12:
                initDate();
                break;
            default:
                break;
        }
    }

    private void initDate() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Only an empty string counts as logged out. Any other token value, null included, takes
        // the profile-request branch, because equalsIgnoreCase(null) returns false.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tv_exit.setVisibility(View.GONE);
            rl_top.setOnClickListener(this);
            tv_name.setText("尚未登录");
            rl_top.setOnClickListener(new View.OnClickListener() {//没有登录状态
                @Override
                public void onClick(View v) {
                    // Clears the token and saved password, starts Login and then finishes the host
                    // activity.
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putSharePassWord("");
                    Intent intent3 = new Intent(getActivity(), Login.class);
                    startActivity(intent3);
                    getActivity().finish();
                }
            });
        } else {
            // The request is asynchronous, so the header widgets change only when a response
            // arrives. On failure they keep their previous text and a toast asks the user to
            // retry.
            ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The response can arrive after the fragment was detached, when getActivity()
                    // would return null. Late callbacks are dropped so no widget update or toast
                    // runs without a host.
                    if (!isAdded()) {
                        return;
                    }
                    DebugUtils.print("个人基本信息" + responseInfo.result.toString());
                    Gson gson = new Gson();
                    LoginBean loginBean = gson.fromJson(responseInfo.result, LoginBean.class);
                    // Status 1 marks success. Any other status shows the server's error text as a
                    // toast and leaves the header unchanged.
                    if (1 == loginBean.getStatus()) {
                        tv_name.setText(loginBean.getInfo().getName());
                        tv_phone.setText(loginBean.getInfo().getUsername());
                        Glide.with(getActivity()).load(loginBean.getInfo().getSignPhoto()).error(R.layout.ae_navigation_footer_portrait).into(iv_head);
                        // Only the first shop is shown, wrapped in parentheses, so a shop named
                        // "North" appears as "(North)". A null or empty list, or an empty name,
                        // leaves the previous text.
                        if (loginBean.getInfo().getShop() != null && loginBean.getInfo().getShop().size() > 0) {
                            String shop_name = loginBean.getInfo().getShop().get(0).getShopName();
                            if (!TextUtils.isEmpty(shop_name)) {
                                tv_shopname.setText("(" + shop_name + ")");
                            }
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
            rl_top.setOnClickListener(new View.OnClickListener() {//登录之后的状态
                @Override
                public void onClick(View v) {
                    Intent intent3 = new Intent(getActivity(), MeActivity.class);
                    startActivity(intent3);
                }
            });
        }

    }


    @Override
    public void onClick(View v) {
        // Routes row clicks by view id. The header row never reaches here, because initDate
        // replaces its listener with an anonymous one.
        switch (v.getId()){
            case R.id.rl_setting://跳转到设置
                Intent intent1=new Intent(getActivity(), SysSettingActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.rl_setting_print: {//打印设置
                Intent intent2=new Intent(getActivity(), SysSettingPrintV2Activity.class);
                getActivity().startActivity(intent2);
                break;
            }
            case R.id.rl_customer://客服热线
                // The custom layout is set on the dialog's window after show(), and the dial
                // button is then looked up in that same window.
                dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                dialog.setCanceledOnTouchOutside(true);
                //跳转到拨号界面
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // is placed. The number is the dial button's own text, trimmed and
                        // prefixed with "tel:".
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + ((TextView) dialog.getWindow().findViewById(R.id.tv_dial_phone)).getText().toString().trim()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.rl_feedback://意见反馈
                Intent intent2=new Intent(getActivity(), FeedBackActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_about://关于
                Intent intent3=new Intent(getActivity(), AboutActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_exit:
                //清空token，返回登录页
                SharePreferenceMethodUtils.putAccessToken("");
                SharePreferenceMethodUtils.putShopClothing("");
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);
                getActivity().finish();
                EventBus.getDefault().post(new CommonEvent(8));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Without it the bus would keep a reference
        // to the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
