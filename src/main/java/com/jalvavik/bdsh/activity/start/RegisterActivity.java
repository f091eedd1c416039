/*
 * Runs one phone-number-and-SMS-code form for several account flows: sign-up, password recovery
 * and change, payment password, and account cancellation. The "type" string from the starting
 * Intent picks the title, the visible fields and the server calls. onCreate builds the views, then
 * initData reads the Intent, then initListener wires the controls, so type is fixed before any
 * handler reads it. Tapping the code label requests an SMS code and, on success, starts a
 * 60-second countdown on that label. The main button then sends the phone number, prefixed by the
 * current dialling code, with the code and password. The country and dialling code are shared
 * state, seeded from stored settings and replaced by a CommonEvent with key 104; a typed code can
 * also switch the server host before each request.
 */
package com.jalvavik.bdsh.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiMainCommonConstants;
import com.jalvavik.bdsh.api.ApiStartActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.TipListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.activity.ContryListActivity;
import com.jalvavik.shop.bean.CountryListBean;
import com.jalvavik.shop.utils.CountryListUtilsV2;
import com.jalvavik.shop.utils.MeSettingUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.VerificationUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the views registered in initView; the code label, the main button
 * and the title back view get their own anonymous listeners in initListener.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText edit_username;
    private EditText edit_userpassword;
    private TextView txt_code;
    /**
     * Looked up with the same id as tv_back, so both fields hold one view.
     */
    private TextView title_back; //左上角的返回 Button
    private TextView title_setting;
    private Button btn_login;

    private CheckBox cbAgree;
    private EditText edit_code;
    private RelativeLayout layout_head;

    private LinearLayout ll_agreement, ll_agreement_reg;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Replaced with "" in initData when the Intent carries no type, so the string switches never
     * see null. It is compared case-sensitively against the S_TYPE_CODE values.
     */
    private String type = ""; //变量，用来判断，点击了哪个页面，忘记密码 || get （register || edit）
    private String richText = "";
    /**
     * Dialling code put in front of the typed phone number in every request. It stays empty when
     * international mode is off, when no country list is loaded, or when the chosen country's name
     * equals the China string, so the raw input is sent. Example: "44" plus input "7700900000"
     * sends "447700900000".
     */
    private String countryNum = "";
    private String country = "";
    private TextView title_title, tv_back, tv_country;
    private TextView btn_language, tv_reg, tv_agreement, tv_privacy_agreement;
    private EditText edit_area;
    private LinearLayout ll_country;
    /**
     * Host choices passed in through the dataBeanList extra, which setUrl searches by the code
     * typed in edit_area. It starts empty, so without that extra setUrl returns before searching.
     */
    private List<TipListBean.DataBean> tipBeanList = new ArrayList<>();

    /**
     * Accepted values of the type extra. Matching is exact, so only "Logout" with a capital L
     * reaches the cancellation branches. A value not listed here falls to the default branches.
     */
    public class S_TYPE_CODE {
        /**
         * 修改密码
         */
        public static final String EDIT = "edit";
        /**
         * 注册
         */
        public static final String REGISTER = "register";
        /**
         * 找回密码
         */
        public static final String FIND = "find";

        /**
         * 账户注销
         */
        public static final String LOGOUT = "Logout";

        /**
         * 设置支付密码
         */
        public static final String WITHDRAWAL = "withdrawal";
    }

    /**
     * Intent extra keys read in initData: a code to prefill edit_area, the flow type, and a
     * serializable list of host choices.
     */
    public class EXTRA_CODE {
        public static final String S_CODE = "code";
        public static final String S_TYPE = "type";

        public static final String LIST_DATEBEANLIST = "dataBeanList";

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, whose findViewById calls need it to find
        // the views.
        setContentView(R.layout.activity_register);
        SystemBarTintManager.setTranslucentStatus(this);
        // Paired with the unregister in onDestroy, so country events reach this screen only while
        // it exists.
        EventBus.getDefault().register(this);
        initView();
        // initData runs before initListener, so type is already set when the watchers and click
        // handlers first read it.
        initData();
        initListener();
    }

    /**
     * Has no message handling of its own; it only posts the countdown Runnable on the main thread,
     * which lets each tick update txt_code directly.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    };

    @Override
    public void initView() {
        // title_back and tv_back both use R.id.tv_back. A view keeps a single OnClickListener, so
        // the one set on title_back in initListener replaces the one set below; both call
        // onBackPressed.
        title_back = (TextView) findViewById(R.id.tv_back);
        title_setting = (TextView) findViewById(R.id.tv_main_right);
        title_title = (TextView) findViewById(R.id.tv_main_title);

        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_userpassword = (EditText) findViewById(R.id.edit_userpassword);
        edit_area = (EditText) findViewById(R.id.edit_area);
        txt_code = (TextView) findViewById(R.id.txt_code);
        tv_back = (TextView) findViewById(R.id.tv_back);

        tv_reg = (TextView) findViewById(R.id.tv_reg);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_country = (TextView) findViewById(R.id.tv_country);
        btn_language = (TextView) findViewById(R.id.btn_language);
        tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);
        edit_code = (EditText) findViewById(R.id.edit_code);
        btn_login = (Button) findViewById(R.id.btn_login);
        layout_head = (RelativeLayout) findViewById(R.id.layout_head);
        ll_agreement_reg = (LinearLayout) findViewById(R.id.ll_agreement_reg);
        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        ll_country = (LinearLayout) findViewById(R.id.ll_country);
        cbAgree = findViewById(R.id.cb_agree);

        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);

        tv_privacy_agreement.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        btn_language.setOnClickListener(this);
        ll_country.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        // The stored default area code chooses which country list is built. Only the international
        // setting "1" shows the country row.
        Integer areaCode = SharePreferenceMethodUtils.getSetDefaultAreaCode();
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            ll_country.setVisibility(View.VISIBLE);
            List<CountryListBean> countryList = CountryListUtilsV2.getCountryList(RegisterActivity.this, areaCode);
            // When the list passes this check, its entry at index 1 supplies the first country
            // name and dialling code. Otherwise country and countryNum stay empty and numbers go
            // out without a prefix.
            if (ValidateUtil.isAbsList(countryList)) {
                country = countryList.get(1).getName();
                countryNum = countryList.get(1).getPhone();
                tv_country.setText(country);
            }

        }

        String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();
        // The language button is shown for both international settings "1" and "2", and hidden for
        // any other value.
        if ("1".equals(isShowInternational) || "2".equals(isShowInternational)) {
            btn_language.setVisibility(View.VISIBLE);
        } else {
            btn_language.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        //数据缓存
        sharePreferenceUtils = new SharePreferenceUtils(this);

        title_setting.setVisibility(View.INVISIBLE);
        // A host list in the Intent makes the host-code field visible. Without it, tipBeanList
        // keeps its empty initial list and edit_area keeps its layout visibility.
        if (getIntent().getSerializableExtra(EXTRA_CODE.LIST_DATEBEANLIST) != null) {
            tipBeanList = (List<TipListBean.DataBean>) getIntent().getSerializableExtra(EXTRA_CODE.LIST_DATEBEANLIST);
            edit_area.setVisibility(View.VISIBLE);
        }
        // Prefills the host code from the Intent; an empty or missing extra leaves the field as
        // laid out.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_CODE))) {
            edit_area.setText(getIntent().getStringExtra(EXTRA_CODE.S_CODE));
        }
        //判断是修改密码还是获登陆密码
        //提款密码 withdrawal
        //修改密码 edit
        try {
            // getStringExtra gives null for a missing key. The null is replaced just below,
            // because a switch on a null String throws.
            type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        } catch (Exception e) {
        }
        if (type == null)
            type = "";
        // find only retitles the screen. edit and withdrawal fill the phone field with the stored
        // login name and lock it. Logout hides the password field and shows the active button
        // background at once, since no password is needed. Any other value, register and ""
        // included, gets the sign-up title and shows ll_agreement_reg in place of ll_agreement.
        switch (type) {
            case S_TYPE_CODE.FIND: //找回密码
                title_title.setText(getResources().getString(R.string.Retrieve_password));
                btn_login.setText(getResources().getString(R.string.find));
                break;
            case S_TYPE_CODE.EDIT: //修改密码
                title_title.setText(getResources().getString(R.string.Change_password));
                btn_login.setText(getResources().getString(R.string.Save));
                edit_username.setText(SharePreferenceMethodUtils.getUserLoginName());
                edit_username.setEnabled(false);
                break;
            case S_TYPE_CODE.WITHDRAWAL: //提现密码
                title_title.setText(getResources().getString(R.string.Change_password));
                btn_login.setText(getResources().getString(R.string.Save));
                edit_username.setText(SharePreferenceMethodUtils.getUserLoginName());
                edit_username.setEnabled(false);
                break;
            case S_TYPE_CODE.LOGOUT: //账户注销
                title_title.setText(R.string.Logout);
                btn_login.setText(R.string.OK);
                edit_userpassword.setVisibility(View.GONE);
                btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                break;
            default:
                title_title.setText(getResources().getString(R.string.Note_book));
                ll_agreement_reg.setVisibility(View.VISIBLE);
                ll_agreement.setVisibility(View.GONE);
                break;
        }
    }

    /*启动短信验证*/
    private void initYXM() {
        // The tag holds the remaining seconds as a number while the label shows them as text; each
        // tick counts from the tag, not the text.
        txt_code.setText(getResources().getString(R.string.remaining) + "60" + getResources().getString(R.string.seconds));
        txt_code.setTag(60);
        // Each tick runs one second after the last. From tag 60 the first tick shows 59 and stores
        // 59. The tick that finds tag 1 computes 0, puts back the Get_verification_code text and
        // does not repost, about 60 seconds after the start.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the label already shows the request text, the chain stops without reposting.
                // That same text is what lets the label's click handler send a new request.
                if (!txt_code.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Get_verification_code))) {
                    if ((Integer.parseInt(String.valueOf(txt_code.getTag())) - 1) == 0) {
                        txt_code.setText(getResources().getString(R.string.Get_verification_code));
                    } else {
                        txt_code.setText(getResources().getString(R.string.remaining) + String.valueOf(Integer.parseInt(String.valueOf(txt_code.getTag())) - 1) + getResources().getString(R.string.seconds));
                        txt_code.setTag(Integer.parseInt(String.valueOf(txt_code.getTag())) - 1);
                        myHandler.postDelayed(this, 1000);
                    }
                }
            }
        }, 1000);
    }

    /**
     * Called before a submit request so the keyboard does not cover the toasts and progress dialog
     * that follow.
     */
    protected void hideEditInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView can return null before the window has a decor view, so the keyboard is
        // hidden only when a window token exists.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void initListener() {
        txt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or spaces-only phone number is refused before any request. A request
                // goes out only while the label shows its request text, so taps during the
                // countdown do nothing.
                if (edit_username.getText().toString().trim().equalsIgnoreCase("")) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.User_phone_number_cannot_be_empty));
                } else {
                    if (txt_code.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.Get_verification_code))) {
                        getUserTelPwdCode();
                    }
                }
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEditInput();
                // Cancellation uses its own checks in Logout and skips validate, because its
                // password field is hidden. The other types need all three fields: register also
                // needs the agreement box, withdrawal goes to the payment-password call, and every
                // other type, including find, edit and "", goes to modifyPassword.
                if (S_TYPE_CODE.LOGOUT.equals(type)) {
                    Logout();
                } else if (validate()) {
                    if (S_TYPE_CODE.REGISTER.equals(type)) {
                        if (cbAgree.isChecked()) {
                            Register();
                        } else {
                            ToastUtils.showShort(GetTextUtil.getResText(RegisterActivity.this, R.string.Please_Agree) + GetTextUtil.getResText(RegisterActivity.this, R.string.Service_agreement));

                        }
                    } else if (S_TYPE_CODE.WITHDRAWAL.equals(type)) {
                        modifyPayPassword();
                    } else {
                        modifyPassword();
                    }
                }
            }
        });

        title_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //根据输入切换按钮颜色
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipped for Logout, so typing does not replace the active background that
                // initData set for that flow. The password watcher has no such check, but that
                // field is hidden in Logout.
                if (!S_TYPE_CODE.LOGOUT.equals(type)) {

                    if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                    } else {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!S_TYPE_CODE.LOGOUT.equals(type)) {

                    if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                    } else {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * 设置 提供地址
     */
    private void setUrl() {
        // Returns without changes when no code is typed or no host list was passed in.
        String code = edit_area.getText().toString();
        if (TextUtils.isEmpty(code) || tipBeanList == null || tipBeanList.size() == 0) {
            return;
        }
        // The first entry whose descs equals the typed code, compared case-sensitively, wins. Its
        // name becomes the live base host and is also stored through SharePreferenceMethodUtils.
        // With no match the host stays as it was.
        for (int i = 0; i < tipBeanList.size(); i++) {
            if (tipBeanList.get(i).getDescs().equals(code)) {
                //修改BaseHost
                ApiMainCommonConstants.changeBaseHost(tipBeanList.get(i).getName());
                //设置 中间主机
                SharePreferenceMethodUtils.putBaseHost(tipBeanList.get(i).getName());
                return;
            }
        }
    }

    /**
     * @Description: 修改密码请求
     */
    private void modifyPassword() {
        // Host switching happens only when VerificationUtils.isSuperApp says so, and it is done
        // before the request is built so the call below can use the chosen host.
        if (VerificationUtils.isSuperApp(mContext)) {
            setUrl();
        }

        String username = edit_username.getText().toString(); //用户名
        // The dialling prefix is added here, after the field was read, so the prefix never shows
        // in the input.
        username = countryNum + username;

        // The dialog opened here is closed in both callbacks, including when the response body is
        // empty.
        sysCommon.showProgressDialog(this);
        ApiStartActions.getUserRegisterByTelCode(username,
                edit_code.getText().toString(),
                edit_userpassword.getText().toString(),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.request_failed_please_try_again_later));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        DebugUtils.print(result);
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
                            // Status 1 means success: a toast, then onBackPressed leaves the
                            // screen. Any other status shows the server's error text and keeps the
                            // form open for another try.
                            if (commonRequestResultBean.getStatus() == 1) {
                                ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.Successfully_modified));
                                onBackPressed(); //回退
                            } else {
                                ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
                            }
                        }
                        sysCommon.hideProgressDialog();
                    }
                });
    }

    /**
     * Needs only the phone number and SMS code. ValidateUtil.isNull decides emptiness, and each
     * missing field stops the call with its own toast before the dialog appears.
     */
    private void Logout() {
        String username = edit_username.getText().toString();
        if (ValidateUtil.isNull(username)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.User_phone_number_cannot_be_empty));
            return;
        }

        String code = edit_code.getText().toString();
        if (ValidateUtil.isNull(code)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.captcha_cannot_be_empty));
            return;
        }

        sysCommon.showProgressDialog(this);
        // The prefix is added after the empty checks, so those checks look only at what the user
        // typed.
        username = countryNum + username;
        ApiStartActions.Logout(username,
                edit_code.getText().toString(),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(mContext, R.string.Network_connection_error);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        DebugUtils.print(result);
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
                            if (commonRequestResultBean.getStatus() == 1) {
                                ToastUtil.showToast(RegisterActivity.this, R.string.SignBusiness_OperaSuccess);
                                onBackPressed(); //回退
                            } else {
                                ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
                            }
                        }
                        sysCommon.hideProgressDialog();
                    }
                });
    }

    /**
     * @Description: 设置支付密码
     */
    private void modifyPayPassword() {
        // Same host switch, prefixing and response handling as modifyPassword, but the request
        // goes to the payment-password endpoint.
        if (VerificationUtils.isSuperApp(mContext)) {
            setUrl();
        }

        String username = edit_username.getText().toString(); //用户名
        username = countryNum + username;

        sysCommon.showProgressDialog(this);
        ApiStartActions.getPayPasswordByTelCode(username,
                edit_code.getText().toString(),
                edit_userpassword.getText().toString(),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.request_failed_please_try_again_later));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        DebugUtils.print(result);
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
                            if (commonRequestResultBean.getStatus() == 1) {
                                ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.Successfully_modified));
                                onBackPressed(); //回退
                            } else {
                                ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
                            }
                        }
                        sysCommon.hideProgressDialog();
                    }
                });
    }


    /**
     * @Description: 注册 请求
     */
    private void Register() {
        // 同意Service_agreement

        if (!cbAgree.isChecked()) {
            // Repeats the agreement check from the button handler, so no caller of Register can
            // skip it.
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Agree) + GetTextUtil.getResText(this, R.string.Service_agreement));
            return;
        }

        if (VerificationUtils.isSuperApp(mContext)) {
            setUrl();
        }

        String username = edit_username.getText().toString();
        String telCode = edit_code.getText().toString();
        String password = edit_userpassword.getText().toString();
        username = countryNum + username;
        // No progress dialog is opened for sign-up, so neither callback has one to close. On
        // status 1 the register_success toast shows and the screen is left.
        ApiStartActions.RegisterGetTelcode(username,
                telCode,
                password,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.request_failed_please_try_again_later));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        DebugUtils.print(result);
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
                            if (commonRequestResultBean.getStatus() == 1) {
                                ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.register_success));
                                onBackPressed(); //回退
                            } else {
                                ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
                            }
                        }
                    }
                });
    }

    /*获取验证码*/
    private void getUserTelPwdCode() {
        // Every branch sends the prefixed number and, separately, the bare dialling code to the
        // code endpoint for the current type. The host may be switched first, as in the submit
        // calls.
        if (VerificationUtils.isSuperApp(mContext)) {
            setUrl();
        }

        switch (type) {
            case S_TYPE_CODE.REGISTER:
                String phone = edit_username.getText().toString();
                String user = countryNum + phone;
                ApiStartActions.getUserRegisterGetTelcode(user, countryNum, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.request_failed_please_try_again_later));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
                            if (commonRequestResultBean.getStatus() == 1) {
                                // For sign-up, a status-1 reply with a non-empty info field shows
                                // that text and does not start the countdown, so the label can
                                // still be tapped. Only an empty info starts the countdown and the
                                // code-sent toast.
                                if (commonRequestResultBean.getInfo() != null && !TextUtils.isEmpty(commonRequestResultBean.getInfo().toString())) {
                                    ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getInfo().toString());
                                } else {
                                    initYXM();
                                    ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.Verification_code_sent));
                                }

                            } else {
                                ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
                            }
                        }
                    }
                });
                break;
            case S_TYPE_CODE.WITHDRAWAL:
                String phone1 = edit_username.getText().toString();
                String user1 = countryNum + phone1;
                ApiStartActions.getPayPasswordGetTelcode(user1, countryNum, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Logs the failure and its exception code before the generic toast; the
                        // label keeps its request text, so the user can tap again.
                        DebugUtils.print(arg0.toString() + "," + arg0.getExceptionCode());
                        ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.request_failed_please_try_again_later));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        DebugUtils.print(result);
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
                            if (commonRequestResultBean.getStatus() == 1) {
                                initYXM();
                                ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.Verification_code_sent));
                            } else {
                                ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
                            }
                        }
                    }
                });
                break;
            case S_TYPE_CODE.LOGOUT:
                String phone2 = edit_username.getText().toString();
                String user2 = countryNum + phone2;
                ApiStartActions.getLogoutGetTelCode(user2, countryNum, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        DebugUtils.print(arg0.toString() + "," + arg0.getExceptionCode());
                        ToastUtil.showToast(mContext, R.string.Network_connection_error);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        DebugUtils.print(result);
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
                            if (commonRequestResultBean.getStatus() == 1) {
                                // Cancellation starts the countdown without the code-sent toast
                                // that the other branches show.
                                initYXM();
                            } else {
                                ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
                            }
                        }
                    }
                });
                break;
            default:
                // find, edit and any other type value use the password code endpoint.
                String phone3 = edit_username.getText().toString();
                String user3 = countryNum + phone3;
                ApiStartActions.getUserPasswordGetTelcode(user3, countryNum, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        DebugUtils.print(arg0.toString() + "," + arg0.getExceptionCode());
                        ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.request_failed_please_try_again_later));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        DebugUtils.print(result);
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            CommonRequestResultBean commonRequestResultBean = gson.fromJson(result, CommonRequestResultBean.class);
                            if (commonRequestResultBean.getStatus() == 1) {
                                initYXM();
                                ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.Verification_code_sent));
                            } else {
                                ToastUtil.showToast(RegisterActivity.this, commonRequestResultBean.getError());
                            }
                        }
                    }
                });
                break;
        }
    }


    /**
     * Returns true only when all three fields have text. The phone is compared without trimming,
     * while password and code are trimmed first. The first failing check picks the one toast that
     * is shown.
     */
    public boolean validate() {
        boolean valid = false;

        if (edit_username.getText().toString().equalsIgnoreCase("")
                || edit_userpassword.getText().toString().trim().equalsIgnoreCase("")) {
            ToastUtil.showToast(this, getResources().getString(R.string.username_and_password_cannot_be_empty));
        } else if (edit_code.getText().toString().trim().equals("")) {
            ToastUtil.showToast(this, getResources().getString(R.string.captcha_cannot_be_empty));
        } else {
            valid = true;
        }
        return valid;
    }


    /**
     * 1,隐私政策 14
     * 2,服务协议 15
     * 3,用户注册 11
     *
     * @param type
     */
    private void getRichText(int type) {
        // Passes the document number through unchanged; onClick uses 15 for the service agreement,
        // 14 for the privacy policy and 11 for the registration text.
        RichLocalUtils.showRich(this, type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so this one may touch
     * views. Key 104 carries a country name in value and its dialling code in otherValue; if
     * either is empty the event is ignored. A name equal to the China string clears countryNum, so
     * numbers go out bare, while any other country stores its code.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {

            case 104:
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
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Handles only the views registered with this listener in initView; other keys fall
        // through without action.
        switch (view.getId()) {
            case R.id.ll_country:
                // Started with startActivity, not for a result, so this screen's country changes
                // only through the key-104 event handler.
                Intent intent2 = new Intent(mContext, ContryListActivity.class);
                startActivity(intent2);
                break;

            case R.id.tv_agreement:
                getRichText(15);
                break;
            case R.id.tv_privacy_agreement:
                getRichText(14);
                break;

            case R.id.btn_language:

                // The language screen opens on top of this one; the form's state stays as it is.
                MeSettingUtils.gotoLanguage(this);
                break;

            case R.id.tv_back:
                onBackPressed();
                break;

            case R.id.tv_reg:
                getRichText(11);
                break;

        }

    }


}
