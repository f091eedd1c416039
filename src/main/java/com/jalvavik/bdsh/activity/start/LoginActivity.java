/*
 * Runs the login screen: it pre-fills saved credentials and, when a token and shop id are already
 * stored and no "notLogin" flag is passed, goes straight to MainActivity. Logging in sends the
 * typed username and password through ApiStartActions.getLogin and parses the JSON reply into
 * LoginBean with Gson. On status 1 with at least one shop, it stores the token, profile and
 * first-shop data through SharePreferenceMethodUtils, restarts NewOrderService and opens
 * MainActivity. onCreate calls initView, initData and initListener in that order, so views exist
 * before data fills them and the text watchers are attached only after the pre-fill.
 */
package com.jalvavik.bdsh.activity.start;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.MainActivity;
import com.jalvavik.bdsh.api.ApiStartActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.LoginBean;
import com.jalvavik.bdsh.service.NewOrderService;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600L;
    protected EditText edit_username;
    protected EditText edit_userpassword;
    protected Button btn_login;
    private TextView title_back;
    private TextView title_setting;
    private TextView title_title;
    private TextView btn_password;


    private TextView tv_back;
    private TextView tv_main_title;
    protected TextView tv_main_right;
    /**
     * Created in initView, before setView and initData run.
     */
    protected SharePreferenceUtils sharePreferenceUtils;
    private long mLastClickTime;
    private boolean hasInitMain = false;
    private int mSecretNumber = 0;

    /**
     * The order below matters: initData reads views that initView binds, and initListener adds
     * watchers after setMain has pre-filled the fields, so the pre-fill does not trigger them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Makes the status bar translucent before the view lookups.
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        initListener();
    }



    @Override
    public void initView() {
        edit_username = findViewById(R.id.edit_username);
        edit_userpassword = findViewById(R.id.edit_userpassword);
        btn_login = findViewById(R.id.btn_login);
        // The title_* fields and the tv_* fields are looked up with the same ids, so each pair
        // refers to one view; click handling is attached through the tv_* references.
        title_back = findViewById(R.id.tv_back);
        title_setting = findViewById(R.id.tv_main_right);
        title_title = findViewById(R.id.tv_main_title);
        btn_password = findViewById(R.id.btn_password);
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_main_right = findViewById(R.id.tv_main_right);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText("登录");
        tv_main_right.setText("注册");
        // Back, register and find-password clicks all go to this activity's onClick, which
        // dispatches by view id.
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        btn_password.setOnClickListener(this);

        sharePreferenceUtils = new SharePreferenceUtils(this);
        setView();
    }

    /**
     * Protected hook that shows the register link; overriding it can change the title bar after
     * the views are bound.
     */
    protected void setView() {
        tv_main_right.setVisibility(View.VISIBLE);
    }

    /**
     * Pre-fills the fields and may leave for MainActivity first, then starts the version check.
     */
    @Override
    public void initData() {
        setMain();
        checkNewVersion();
    }

    /**
     * Restores saved credentials into the form, then decides whether to skip this screen.
     */
    protected void setMain() {
        // The stored name is shown unless it is empty or the placeholder "尚未登录" ("not logged in
        // yet"), so the placeholder never appears as a username.
        if (!SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("") && !SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("尚未登录")) {
            edit_username.setText(SharePreferenceMethodUtils.getShareUserName());
        } else {
            edit_username.setText("");
        }
        edit_userpassword.setText(SharePreferenceMethodUtils.getSharePassWord());
        // Sets the active button style directly, because the text watchers are attached later in
        // initListener and do not fire for this pre-fill.
        if (!"".equalsIgnoreCase(edit_username.getText().toString()) && !"".equalsIgnoreCase(edit_userpassword.getText().toString())) {
            btn_login.setBackgroundResource(R.drawable.shape_btn_common);
        }
        // With a stored token, the screen is skipped unless an extra says otherwise. For example,
        // with a token, no extras and shop id "12", MainActivity opens and this activity finishes.
        // An extra "notLogin" equal to "notLogin", or "type" equal to "notLogin" in any case,
        // keeps the user here.
        if(!"".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())  ) {
            if(TextUtils.isEmpty(getIntent().getStringExtra("notLogin")) || !getIntent().getStringExtra("notLogin").equals("notLogin")) {
                String type = getIntent().getStringExtra("type");
                if (!(ValidateUtil.isNotNull(type) && type.equalsIgnoreCase("notLogin"))) {
                    // An empty stored shop id keeps the login screen open even when a token
                    // exists.
                    if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareShopID())) {
                        Intent myIntent = new Intent(this, MainActivity.class);
                        startActivity(myIntent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideEditInput() {
        // peekDecorView returns null while the window has no decor view yet; in that case nothing
        // is hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Both watchers apply the same rule, so editing either field updates the button style.
     */
    private void initListener() {
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background changes here; the button stays clickable, and doLogin
                // performs the real empty-field checks.
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hides the keyboard before the request so the toasts and the next screen are not covered.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEditInput();
                doLogin();
            }
        });
    }

    /**
     * Validates the two fields, clears the stored login info and sends the request. The response
     * callback either saves the session and moves on, hands off to setKaiDianH5, or shows the
     * server's error.
     */
    protected void doLogin(){
        final String user = edit_username.getText().toString();
        final String psw = edit_userpassword.getText().toString();
        if (StringUtils.isEmpty(user)) {
            ToastUtil.showToast(mContext, "用户名不允许为空");
        } else if (StringUtils.isEmpty(psw)) {
            ToastUtil.showToast(mContext, "密码不允许为空");
        } else {
            // This runs before the request is sent, so the stored login info is cleared even if
            // the request then fails.
            LoginUtils.clearLoginInfo(this);
            ApiStartActions.getLogin(user, psw, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("登录返回" + responseInfo.result.toString());
                    Gson gson = new Gson();
                    LoginBean mLoginInfo = gson.fromJson(responseInfo.result, LoginBean.class);
                    // Status 1 means success here; any other status shows the server's error text
                    // and stays on this screen.
                    if (1 == mLoginInfo.getStatus()) {
                        // A non-empty shop list is required. Only the first shop (index 0) is
                        // saved, whatever the count.
                        if (mLoginInfo.getInfo() != null && mLoginInfo.getInfo().getShop() != null && mLoginInfo.getInfo().getShop().size() > 0) {
                            SharePreferenceMethodUtils.putAccessToken(mLoginInfo.getInfo().getToken());
                            SharePreferenceMethodUtils.putShareUserName(mLoginInfo.getInfo().getUsername());
                            SharePreferenceMethodUtils.putShareName(mLoginInfo.getInfo().getName());
                            SharePreferenceMethodUtils.putShareTelPhone(mLoginInfo.getInfo().getTelPhone());
                            SharePreferenceMethodUtils.putShareAvatar(mLoginInfo.getInfo().getSignPhoto());
                            SharePreferenceMethodUtils.putShareProvince(mLoginInfo.getInfo().getProvince());
                            SharePreferenceMethodUtils.putShareLoginCity(mLoginInfo.getInfo().getShop().get(0).getCity());
                            // The password is read again from the field and trimmed, unlike psw,
                            // which was sent untrimmed.
                            SharePreferenceMethodUtils.putSharePassWord(edit_userpassword.getText().toString().trim());//保存密码
                            // Numeric values are turned into strings by appending "" before they
                            // are stored.
                            SharePreferenceMethodUtils.putShopLat(mLoginInfo.getInfo().getShop().get(0).getLat() + "");
                            SharePreferenceMethodUtils.putShopLng(mLoginInfo.getInfo().getShop().get(0).getLng() + "");
                            SharePreferenceMethodUtils.putShareShopID(mLoginInfo.getInfo().getShop().get(0).getId() + "");
                            SharePreferenceMethodUtils.putShareIsSelfPost(mLoginInfo.getInfo().getShop().get(0).getIsSelfPost() + "");
                            SharePreferenceMethodUtils.putShareUserType(mLoginInfo.getInfo().getUserType());
                            SharePreferenceMethodUtils.putShareShopType(mLoginInfo.getInfo().getShop().get(0).getIsSeriesSale());
                            SharePreferenceMethodUtils.putShareHxAccount(mLoginInfo.getInfo().getHxAccount());
                            SharePreferenceMethodUtils.putShareHxPassWord(mLoginInfo.getInfo().getHxPassword());
                            SharePreferenceMethodUtils.putShareNewOrderAutoApply(mLoginInfo.getInfo().getShop().get(0).getAutoApply() + "");

                            // Stores the code of any shop type whose code is "clothing"; if none
                            // matches, nothing is written for it.
                            if (mLoginInfo.getInfo().getShop().get(0).getShopType().size() > 0) {
                                for (int i = 0; i < mLoginInfo.getInfo().getShop().get(0).getShopType().size(); i++) {
                                    if ("clothing".equals(mLoginInfo.getInfo().getShop().get(0).getShopType().get(i).getCode())) {
                                        SharePreferenceMethodUtils.putShopClothing(mLoginInfo.getInfo().getShop().get(0).getShopType().get(i).getCode());
                                    }
                                }
                            }

                            // The service is stopped and then started, so it restarts under the
                            // new login. From Android 8.0 (API 26) startForegroundService is used.
                            // Any exception is only printed, so navigation to MainActivity still
                            // happens.
                            try {
                                Intent intent = new Intent(LoginActivity.this, NewOrderService.class);
                                intent.setAction("com.jalvavik.service.ORDER_SERVICE");
                                stopService(intent);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(intent);
                                } else {
                                    startService(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent myIntent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(myIntent);
                            finish();
                        } else {
                            // Login succeeded but no shop was returned; the outcome is left to
                            // setKaiDianH5.
                            setKaiDianH5(mLoginInfo);
                        }
                    } else {
                        ToastUtil.showToast(mContext, mLoginInfo.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network failure the user stays on this screen with the form intact.
                    ToastUtil.showToast(mContext, "网络请求失败，请稍后重试！");
                }
            });
        }
    }

    /**
     * Called for a successful login that has no shop. It does nothing here, and because it is
     * protected a subclass can override it.
     */
    protected void setKaiDianH5(LoginBean mLoginInfo){

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            // Find-password and register both open RegisterActivity; only the "type" extra differs
            // ("find" or "register").
            case R.id.btn_password:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                intent1.putExtra("type", "find");
                startActivity(intent1);
                break;
            case R.id.tv_main_right:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", "register");
                startActivity(intent);
                break;
        }
    }

    /**
     * All four callbacks are empty, so the result of the check has no effect here beyond what
     * CheckVersion does itself.
     */
    private void checkNewVersion() {
        CheckVersion checkVersion = new CheckVersion(this);
        checkVersion.getNewVersion(new VersionCallBackInterface() {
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
}
