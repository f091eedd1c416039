/*
 * Runs a login screen. onCreate binds the views, restores saved credentials and may jump straight
 * to the main screen, then the login button checks the input and posts credentials through
 * ApiStartActions.getLogin. A success with at least one shop writes account and shop fields
 * through SharePreferenceMethodUtils, starts an IM login, restarts the order service and opens the
 * main screen. A success with no shop opens a local web page for a shop application instead. When
 * VerificationUtils.isSuperApp is true, the user types an area code that picks the server host
 * from a list fetched at start. EventBus events on the main thread refresh the register link and
 * the country prefix put in front of the phone number.
 */
package com.jalvavik.shop.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.start.RegisterActivity;
import com.jalvavik.bdsh.activity.start.RichLocalUtils;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.api.ApiMainCommonConstants;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.api.ApiStartActions;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.LoginBean;
import com.jalvavik.bdsh.bean.PayConfigBean;
import com.jalvavik.bdsh.bean.TipListBean;
import com.jalvavik.bdsh.service.NewOrderService;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.SysSettingUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.bean.CountryListBean;
import com.jalvavik.shop.bean.TencentSignBean;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.CountryListUtilsV2;
import com.jalvavik.shop.utils.MeSettingUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.VerificationUtils;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.utils.Log;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户端登录
 */

public class LoginActivityV2 extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the phone number. doLogin puts countryNum in front of it to build the login user, and
     * loginTencent uses the bare text.
     */
    private EditText edit_username;
    private EditText edit_userpassword;
    /**
     * Remember-password box. Each click saves its state, and setMain reads that state back to
     * decide whether to refill the password.
     */
    private CheckBox checkbox;
    private TextView btn_password;
    private SharePreferenceUtils sharePreferenceUtils;
    private TextView tv_back, btn_language;
    private TextView tv_main_title, title_setting, title_back, title_title, tv_main_right;
    private Button btn_login;
    private String richText = "";
    private LinearLayout ll_country;
    private TextView tv_country, tv_privacy_agreement, tv_agreement;
    /**
     * Must be checked before the login click handler calls doLogin.
     */
    private CheckBox cbAgree;

    // 区域编号组件和数据
    private EditText edit_area;
    /**
     * Server entries from getTipList. setUrl matches each entry's descs against the area code and
     * uses its name as the host. It starts empty, so setUrl fails until a fetch has filled it. The
     * same list is handed to RegisterActivity.
     */
    private List<TipListBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Holds the "openShop" value read from the matched entry's extra1 JSON. The same value is
     * saved under the "app_tag" key.
     */
    private String KaiDian = "";
    private String httpUrl = "";
    /**
     * Dialing prefix placed in front of the phone at login. It stays empty when international mode
     * is off, when the country list is too short, or after China is picked.
     */
    private String countryNum = "";
    private String country = "";

    /**
     * Registers with EventBus before the views are bound so onEventMainThread can receive events;
     * onDestroy removes that registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // setContentView must run before initView, because initView looks up views from this
        // layout.
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);

        initView();
        initData();
        initListener();
        // getPayConfig sends no request while ApiConstants.base_host is empty.
        getPayConfig();// 获取微信配置信息
    }

    /**
     * Intent extra key, read in setMain and written when RegisterActivity is opened.
     */
    public class EXTRA_CODE {
        public static final String S_TYPE = "type";
    }

    /**
     * When another screen opens this one with this value under S_TYPE, setMain does not jump to
     * the main screen even if a token is stored.
     */
    public class EXTRA_CODE_TYPE {
        public static final String NOT_LOGIN = "notLogin";
    }

    @Override
    public void initView() {
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_userpassword = (EditText) findViewById(R.id.edit_userpassword);
        edit_area = (EditText) findViewById(R.id.edit_area);
        btn_login = (Button) findViewById(R.id.btn_login);
        // title_back and tv_back look up the same view id, as do title_setting/tv_main_right and
        // title_title/tv_main_title.
        title_back = (TextView) findViewById(R.id.tv_back);
        title_setting = (TextView) findViewById(R.id.tv_main_right);
        title_title = (TextView) findViewById(R.id.tv_main_title);
        btn_password = (TextView) findViewById(R.id.btn_password);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);      //注册
        btn_language = (TextView) findViewById(R.id.btn_language);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        // The id comes from the com.common.zxing R class, and the onClick switch matches the same
        // constant, so the two must be changed together.
        checkbox = (CheckBox) findViewById(com.common.zxing.R.id.checkbox);
        ll_country = (LinearLayout) findViewById(R.id.ll_country);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Log_in));
        tv_main_right.setText(getResources().getString(R.string.registered));//注册

        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        btn_password.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
        ll_country.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        btn_language.setOnClickListener(this);

        sharePreferenceUtils = new SharePreferenceUtils(this);

        // In super-app mode the area code is filled from the value saved by the last successful
        // shop login, and the list of server entries is requested.
        if (VerificationUtils.isSuperApp(mContext)) {
            edit_area.setText(SharePreferenceMethodUtils.getShareAreaCode());
            edit_area.setVisibility(View.VISIBLE);
            // 获取所有的tip
            getTipList();
        } else {
            edit_area.setVisibility(View.GONE);
        }

        String hasRegister = SharePreferenceMethodUtils.getShopHasRegister();
        // The register link is hidden only when the stored flag is exactly "0" (ignoring case);
        // null or any other value shows it. INVISIBLE keeps the link's space in the layout.
        // onEventMainThread repeats this check.
        if (ValidateUtil.isNotNull(hasRegister) && "0".equalsIgnoreCase(hasRegister)) {
            tv_main_right.setVisibility(View.INVISIBLE);
        } else {
            tv_main_right.setVisibility(View.VISIBLE);
        }

        // 显示隐藏多语言的部分
        Integer areaCode = SharePreferenceMethodUtils.getSetDefaultAreaCode();
        // The default country is the entry at index 1, not index 0, so the list needs at least two
        // entries. With only one entry, country and countryNum stay empty and the login user is
        // the bare phone number.
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            ll_country.setVisibility(View.VISIBLE);
            List<CountryListBean> countryList = CountryListUtilsV2.getCountryList(this, areaCode);
            if (ValidateUtil.isAbsList(countryList) && countryList.size() > 1) {
                country = countryList.get(1).getName();
                countryNum = countryList.get(1).getPhone();
                tv_country.setText(country);
            }
        }
        String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();
        // The language button is shown for the value "1" or "2", so it can appear without the
        // country picker, which needs "1".
        if ("1".equals(isShowInternational) || "2".equals(isShowInternational)) {
            btn_language.setVisibility(View.VISIBLE);
        } else {
            btn_language.setVisibility(View.GONE);
        }
    }

    /**
     * setMain may start the main screen and finish this one, but the version check and settings
     * requests still run afterwards.
     */
    @Override
    public void initData() {
        setMain();
        checkNewVersion();

        SysSettingUtils.getSetting(mContext);
        SysSettingUtils.getSettingMobile(mContext);
    }

    private void setMain() {
        // The username field is filled only when the stored share name is neither empty nor the
        // "not logged in yet" placeholder. The text put in is the stored login name, which is a
        // different key from the one checked.
        if (!SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("")
                && !SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("尚未登录")) {
            edit_username.setText(SharePreferenceMethodUtils.getUserLoginName());
        } else {
            edit_username.setText("");
        }

        // The saved password comes back only when the remember flag is set and the saved value is
        // not empty.
        if (SharePreferenceMethodUtils.getIsRememberPassWord()) {
            checkbox.setChecked(true);
            if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getSharePassWord())) {
                edit_userpassword.setText(SharePreferenceMethodUtils.getSharePassWord());
            }
        }

        // initListener attaches the text watchers only later, so these setText calls do not update
        // the button. The enabled look for prefilled fields is therefore set here.
        if (!"".equalsIgnoreCase(edit_username.getText().toString())
                && !"".equalsIgnoreCase(edit_userpassword.getText().toString())) {
            btn_login.setBackgroundResource(R.drawable.shape_btn_common);
        }

        // onCreate runs before onResume, so this check sees the token left by an earlier session,
        // not the empty value onResume writes. The screen jumps ahead only when the token and the
        // shop id are both non-empty and the caller did not pass NOT_LOGIN.
        if (!"".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            String type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
            if (!(ValidateUtil.isNotNull(type) && type.equalsIgnoreCase(EXTRA_CODE_TYPE.NOT_LOGIN))) {
                if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareShopID())) {
                    LoginUtils.gotoMain(this);
                    finish();
                }
            }
        }
    }

    /**
     * 获取所有的Url地址
     */
    private void getTipList() {
        // A status of 1 replaces the list only when the data is non-empty. An empty list keeps the
        // previous entries, and any other status shows the server's error text.
        ApiStartActions.getTipList("-11", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                TipListBean bean = gson.fromJson(responseInfo.result, TipListBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        dataBeanList.clear();
                        dataBeanList.addAll(bean.getData());
                    }
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    //设置baseUrl
    private boolean setUrl() {
        // The area code is compared as typed, with no trimming.
        String code = edit_area.getText().toString();
        if (ValidateUtil.isNull(code)) {
            ToastUtil.showToast(LoginActivityV2.this, R.string.Please_enter_area_code);
            return false;
        }

        // An empty list returns false without a toast, so the user sees no message if the tip list
        // has not loaded yet.
        if (dataBeanList != null && dataBeanList.size() != 0) {
            // 遍历地址，匹配Url; 匹配成功进行下一步，匹配不成功需要用户重新输入地区码
            boolean isHaveUrl = false;
            for (int i = 0; i < dataBeanList.size(); i++) {
                // The match is exact and case-sensitive. For example, code "86" matches only an
                // entry whose descs is "86". The first matching entry wins.
                if (dataBeanList.get(i).getDescs().equals(code)) {
                    // A matching entry with an empty name still returns true, and the host is left
                    // unchanged.
                    if (!TextUtils.isEmpty(dataBeanList.get(i).getName())) {
                        try {
                            // The host is switched and saved before the login request, so getLogin
                            // and the getPayConfig call in doLogin go to the selected server.
                            ApiMainCommonConstants.changeBaseHost(dataBeanList.get(i).getName());
                            SharePreferenceMethodUtils.putBaseHost(dataBeanList.get(i).getName());
                            httpUrl = dataBeanList.get(i).getName();

                            //标记开店申请
                            if (!TextUtils.isEmpty(dataBeanList.get(i).getExtra1())) {
                                // extra1 is parsed as JSON holding an "app" object with an
                                // "openShop" string. A JSONException is caught after the host has
                                // already changed, and the method still returns true.
                                JSONObject jsonObject = new JSONObject(dataBeanList.get(i).getExtra1());
                                JSONObject app = (JSONObject) jsonObject.get("app");
                                KaiDian = app.getString("openShop");
                                sharePreferenceUtils.putString("app_tag", KaiDian);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            }
            // The loop returns on the first match, so reaching this point means no entry matched.
            // The user gets a toast and must enter the code again.
            if (!isHaveUrl) {
                ToastUtil.showToast(mContext, "抱歉，查无此区域码!");
                return false;
            }
            return true;
        }

        return false;
    }


    protected void hideEditInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor view yet; in that case the
        // keyboard is left as it is.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void initListener() {
        // Both watchers apply the same rule, and it changes only the button's background, not
        // whether it can be clicked. doLogin still has to reject empty fields itself.
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
            }
        });

        edit_username.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
            }
        });

        //登陆
        btn_login.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View arg0) {
                                             hideEditInput();
                                             // The button is made unclickable to block repeat taps
                                             // while a request is pending. Each early return in
                                             // doLogin and the failure callback make it clickable
                                             // again.
                                             if (cbAgree.isChecked()) {
                                                 btn_login.setClickable(false);
                                                 doLogin();
                                             } else {
                                                 // The message is built from four resource strings
                                                 // joined in order: the prompt, the service
                                                 // agreement, a connector and the privacy policy.
                                                 ToastUtils.showShort(GetTextUtil.getResText(LoginActivityV2.this, R.string.Please_Agree) +
                                                         GetTextUtil.getResText(LoginActivityV2.this, R.string.Service_agreement) +
                                                         GetTextUtil.getResText(LoginActivityV2.this, R.string.and) +
                                                         GetTextUtil.getResText(LoginActivityV2.this, R.string.Privacy_Policy));
                                             }
                                         }
                                     }
        );
    }

    private void doLogin() {

        // In super-app mode an area code that does not match stops the login before any request is
        // sent.
        if (VerificationUtils.isSuperApp(mContext)) {
            if (!setUrl()) {
                btn_login.setClickable(true);
                return;
            }
        }

        String phone = edit_username.getText().toString();
        String psw = edit_userpassword.getText().toString();
        // The prefix is put directly in front of the phone with no separator. For example,
        // countryNum "44" and phone "7700" give "447700".
        String user = countryNum + phone;


        if (StringUtils.isEmpty(user)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Username_cannot_empty));
            btn_login.setClickable(true);
            return;
        }
        if (StringUtils.isEmpty(psw)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Password_must_not_blank));
            btn_login.setClickable(true);
            return;
        }

        // Saved login data is cleared before the request. The pay config is then fetched again,
        // because setUrl may have just switched the host.
        LoginUtils.clearLoginInfo(this);
        // 登录前再调用一次调用获取支付配置接口
        getPayConfig();

        ApiStartActions.getLogin(user, psw, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("用户信息FT", "login response received");
                if (responseInfo == null || responseInfo.result == null) return;
                Gson gson = new Gson();

                //对象转换
                LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
                if (bean != null) {
                    if (1 == bean.getStatus()) {
                        // The no-shop branch covers a missing info object as well as an empty shop
                        // list. When info is missing, nothing is saved, and setKaiDianH5 opens the
                        // page only if a stored token is present.
                        if (bean.getInfo() == null || bean.getInfo().getShop() == null || bean.getInfo().getShop().size() <= 0) {
                            //跳转H5界面
                            if (bean.getInfo() != null) {
                                SharePreferenceMethodUtils.putAccessToken(bean.getInfo().getToken());
                                SharePreferenceMethodUtils.putSharePassWord(edit_userpassword.getText().toString().trim());
                                SharePreferenceMethodUtils.putShareUserName(bean.getInfo().getUsername());
                            }
                            setKaiDianH5(bean);
                        } else {
                            // The IM login runs asynchronously next to the writes below, and the
                            // activity may finish before it completes. Every shop field is taken
                            // from the first shop only.
                            loginTencent(bean.getInfo().getShop().get(0).getShopName());
                            SharePreferenceMethodUtils.putAccessToken(bean.getInfo().getToken());
                            SharePreferenceMethodUtils.putShareUserType(bean.getInfo().getUserType());
                            SharePreferenceMethodUtils.putShareUserName(bean.getInfo().getUsername());
                            // Latitude and longitude are saved as strings by joining them with an
                            // empty string.
                            SharePreferenceMethodUtils.putShopLat(bean.getInfo().getShop().get(0).getLat() + "");
                            SharePreferenceMethodUtils.putShopLng(bean.getInfo().getShop().get(0).getLng() + "");
                            SharePreferenceMethodUtils.putShareName(bean.getInfo().getName());
                            SharePreferenceMethodUtils.putShareAvatar(bean.getInfo().getSignPhoto());
                            SharePreferenceMethodUtils.putShareTelPhone(bean.getInfo().getTelPhone());
                            SharePreferenceMethodUtils.putShareShopID(bean.getInfo().getShop().get(0).getId() + "");
                            SharePreferenceMethodUtils.putShareProvince(bean.getInfo().getProvince());
                            SharePreferenceMethodUtils.putShareLoginCity(bean.getInfo().getShop().get(0).getCity()); // 城市
                            SharePreferenceMethodUtils.putSharePassWord(edit_userpassword.getText().toString().trim());
                            SharePreferenceMethodUtils.putShareHxAccount(bean.getInfo().getHxAccount());
                            SharePreferenceMethodUtils.putShareHxPassWord(bean.getInfo().getHxPassword());
                            // This saved area code is what initView puts into edit_area on the
                            // next launch.
                            SharePreferenceMethodUtils.putShareAreaCode(edit_area.getText().toString().trim());
                            // The phone is saved without the country prefix, and setMain shows it
                            // in the username field next time.
                            SharePreferenceMethodUtils.putUserLoginName(phone);
                            SharePreferenceMethodUtils.putShareIsSelfPost(bean.getInfo().getShop().get(0).getIsSelfPost() + "");

                            SharePreferenceMethodUtils.putShareShopType(bean.getInfo().getShop().get(0).getIsSeriesSale());
                            SharePreferenceMethodUtils.putShareNewOrderAutoApply(bean.getInfo().getShop().get(0).getAutoApply() + "");

                            // If any shop type has the code "clothing", that code is saved.
                            // onResume resets the value to empty.
                            if (bean.getInfo().getShop().get(0).getShopType().size() > 0) {
                                for (int i = 0; i < bean.getInfo().getShop().get(0).getShopType().size(); i++) {
                                    // 看是不是服装
                                    if ("clothing".equals(bean.getInfo().getShop().get(0).getShopType().get(i).getCode())) {
                                        SharePreferenceMethodUtils.putShopClothing(bean.getInfo().getShop().get(0).getShopType().get(i).getCode());
                                    }

                                }
                            }


                            // 重启新订单服务
                            try {
                                // The service is stopped before it is started again. On Android O
                                // and later, startForegroundService is used because a plain
                                // startService from the background can be refused there. Any
                                // exception is printed and the login continues.
                                Intent newOrderService = new Intent(LoginActivityV2.this, NewOrderService.class);
                                newOrderService.setAction("com.jalvavik.service.ORDER_SERVICE");
                                stopService(newOrderService);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(newOrderService);
                                } else {
                                    startService(newOrderService);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            LoginUtils.gotoMain(LoginActivityV2.this);
                            finish();
                        }
                    } else {
                        ToastUtil.showToast(mContext, bean.getError());
                    }

                    // The button is made clickable again after a failed status and after the
                    // no-shop branch, so the user can try again.
                    btn_login.setClickable(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                btn_login.setClickable(true);
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Returns without opening anything when either argument is null or the stored token is empty.
     * The token was saved just before in doLogin's no-shop branch.
     */
    private void setKaiDianH5(LoginBean bean) {
        if (sharePreferenceUtils == null || bean == null) {
            return;
        }

        String token = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNull(token)) {
            return;
        }

        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        String notHasShopReviewPage = SharePreferenceMethodUtils.getNotHasShopReviewPage();

        String isShopOnlyHaveGroup = SharePreferenceMethodUtils.getIsShopOnlyHaveGroup();

        // The query carries the token, a fixed shopId of -1, the page name "shenhe", an empty
        // appTag, the current base host, the language, and the group and review flags. Values are
        // joined as they are.
        WebViewUtils.openLocalWebView(this,
                "ferryLive/index.html?token=" + token
                        + "&shopId=-1"
                        + "&__page=shenhe"
                        + "&appTag="
                        + "&u=" + ApiConstants.base_host
                        + "&yuyan=" + language
                        + "&isGroupShop=" + getResources().getString(R.string.isGroup)
                        + "&notHasReview=" + notHasShopReviewPage
                        + "&onlyHaveGroup=" + isShopOnlyHaveGroup, getResources().getString(R.string.Open_shop_application));

    }


    /**
     * Passes the agreement type straight to RichLocalUtils.showRich, which shows the content from
     * this activity.
     */
    private void getRichText(int t) {
        RichLocalUtils.showRich(this, t);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            // RegisterActivity is opened in "find" mode. In super-app mode it also gets the server
            // list and the typed area code, so it can resolve a host the same way.
            case R.id.btn_password://忘记密码
                Intent intent1 = new Intent(this, RegisterActivity.class);
                intent1.putExtra(EXTRA_CODE.S_TYPE, "find");
                if (VerificationUtils.isSuperApp(mContext)) {
                    // The list is sent as Serializable, which needs TipListBean.DataBean to be
                    // serializable when the extras are marshalled.
                    intent1.putExtra("dataBeanList", (Serializable) dataBeanList);
                    intent1.putExtra("code", edit_area.getText().toString());
                }
                startActivity(intent1);
                break;
            case com.common.zxing.R.id.checkbox:
                // The remember flag is saved on every click. setMain reads it on the next start,
                // and the password itself is saved at login.
                SharePreferenceMethodUtils.putIsRememberPassWord(checkbox.isChecked());
                break;
            case R.id.tv_main_right://注册
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra(EXTRA_CODE.S_TYPE, "register");
                if (VerificationUtils.isSuperApp(mContext)) {
                    intent.putExtra("dataBeanList", (Serializable) dataBeanList);
                    intent.putExtra("code", edit_area.getText().toString());
                }
                startActivity(intent);
                break;
            case R.id.btn_language:// 多语言对接
                MeSettingUtils.gotoLanguage(this);
                break;
            // The chosen country comes back through EventBus as key 104, which onEventMainThread
            // handles.
            case R.id.ll_country:
                Intent intent2 = new Intent(mContext, ContryListActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_privacy_agreement:
                // 14:隐私政策协议
                getRichText(14);
                break;
            case R.id.tv_agreement:
                // 15:服务条款协议
                getRichText(15);
                break;
        }
    }

    // 获取微信支付,存诸id以及appkey
    private void getPayConfig() {
        // Nothing is requested while no base host is set. A response is used only with status 1
        // and a non-null info object, and both values are stored only when the app id is
        // non-empty.
        if (!ValidateUtil.isNull(ApiConstants.base_host)) {
            ApiManagementActions.getPayConfig(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo == null || ValidateUtil.isNull(responseInfo.result)) {
                        return;
                    }
                    PayConfigBean bean = new Gson().fromJson(responseInfo.result, PayConfigBean.class);
                    if (bean == null || 1 != bean.getStatus() || bean.getInfo() == null) {
                        return;
                    }

                    if (ValidateUtil.isNotNull(bean.getInfo().getWxShopAppId())) {
                        SharePreferenceMethodUtils.putWxShopAppID(bean.getInfo().getWxShopAppId());
                        SharePreferenceMethodUtils.putWxShopAppSecret(bean.getInfo().getWxShopAppSecret());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, "微信appID获取失败，请稍后再试！");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so EventBus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 检测新版本的方法
     */
    private void checkNewVersion() {
        // All four callback methods are empty, so the version check result has no effect on the
        // login flow.
        CheckVersion mVersion = new CheckVersion(this);
        mVersion.getNewVersion(new VersionCallBackInterface() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void doSure() {

            }

            @Override
            public void doCancel() {

            }
        });
    }


    /**
     * EventBus calls methods named onEventMainThread on the main thread, so these view updates are
     * allowed. Keys other than 200 and 104 are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 200:

                // sharePreferenceUtils is set in initView, so this branch runs only once the views
                // are bound.
                if (sharePreferenceUtils != null) {

                    String hasRegister = SharePreferenceMethodUtils.getShopHasRegister();
                    if (ValidateUtil.isNotNull(hasRegister) && "0".equalsIgnoreCase(hasRegister)) {
                        tv_main_right.setVisibility(View.INVISIBLE);
                    } else {
                        tv_main_right.setVisibility(View.VISIBLE);
                    }


                    // 显示隐藏多语言的部分
                    if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                        // When international mode is "1", the language picker opens automatically
                        // only until a language has been switched.
                        boolean haveSwitchedLanguages = SharePreferenceMethodUtils.getHaveSwitchedLanguages();
                        if (!haveSwitchedLanguages) {
                            // 首次进入选择语言
                            MeSettingUtils.gotoLanguage(mContext);
                        }
                    }
                }

                break;
            case 104:// 选择支持的国家或地区
                // Key 104 needs both the country name and its dialing prefix. China is recognised
                // by its localized name and gets an empty prefix; any other country uses the
                // prefix from the event.
                if (!TextUtils.isEmpty(commonEvent.getValue()) && !TextUtils.isEmpty(commonEvent.getOtherValue())) {
                    tv_country.setText(commonEvent.getValue());
                    country = commonEvent.getValue();
                    if (commonEvent.getValue().equals(getResources().getString(R.string.China))) {
                        countryNum = "";
                    } else {
                        countryNum = commonEvent.getOtherValue();
                    }
                }
                break;

        }
    }

    private void loginTencent(final String shopName) {
        // The signature is requested for the bare phone text, without the country prefix.
        ApiMineActions.getTencentSign(edit_username.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || ValidateUtil.isNull(responseInfo.result)) {
                    return;
                }
                TencentSignBean bean = new Gson().fromJson(responseInfo.result, TencentSignBean.class);
                if (bean == null || 1 != bean.getStatus()) {
                    return;
                }
                // The IM user id is the phone plus the sysCustomer string with "o2o-" replaced by
                // "_". For example, phone "138" and "o2o-abc" give "138_abc".
                final String loginUsername = edit_username.getText().toString() +
                        MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_");

                // An IM login failure is only logged, and the shop login has already gone ahead.
                // On success, the IM nickname is set to the shop name.
                TIMManager.getInstance().login(loginUsername, bean.getInfo(), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("error", "login failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("腾讯IM获取", "login succ");
                        changeTXInfo(shopName);
                    }
                });
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 置空accessToken
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putShopClothing("");
    }

    /**
     * Sets the IM profile nickname field to the shop name. Both callbacks are empty, so a failure
     * passes without notice.
     */
    private void changeTXInfo(final String shopName) {
        HashMap<String, Object> profileMap = new HashMap<>();
        profileMap.put("Tag_Profile_IM_Nick", shopName);

        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {

            }
        });

    }
}
