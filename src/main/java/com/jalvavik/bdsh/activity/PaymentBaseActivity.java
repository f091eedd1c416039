/*
 * Drives an order payment screen: it shows the order number, amount and a ten-minute countdown
 * taken from intent extras, and lets the user pick one of four channels. In onCreate, the order
 * initView, initData, initYXM and then getPayConfig matters, because the countdown reads
 * createTime and the config call fills in the WeChat API object. On confirm, balance and
 * cash-on-delivery go to overridable hooks, while Alipay and WeChat first fetch a signed order
 * string from the server and then hand it to the matching SDK. A successful Alipay result, or a
 * key-77 CommonEvent, reports the payment back to the server and closes the screen.
 */
package com.jalvavik.bdsh.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.PayConfigBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.zhifubao.AuthResult;
import com.jalvavik.bdsh.zhifubao.PayResult;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

/**
 * Usable directly, but subclasses can fill in setView, payBlance and payDaoFu, set isWx before the
 * config returns, and reuse the protected order fields.
 */
public class PaymentBaseActivity extends BaseActivity implements View.OnClickListener {

    //内部
    protected String orderNo = "";
    /**
     * Order creation timestamp from the "creatTime" extra; initYXM subtracts it from the current
     * timestamp and divides by 1000 to get elapsed seconds.
     */
    protected String createTime = "";
    /**
     * Sent with getOrderPayCallBack; within this class it stays empty.
     */
    protected String tradeNo = "";
    private String totalprice = "";

    protected LinearLayout ll_alipay;//支付宝
    protected LinearLayout ll_balance;//余额
    protected LinearLayout ll_weixin;//微信
    protected LinearLayout ll_daofu;//货到付款
    //控件
    private TextView tv_order_no;
    private TextView tv_totalprice;
    private TextView tv_time;
    private CheckBox tv_alipay;
    private CheckBox tv_weixin;
    private CheckBox tv_balance;
    private CheckBox tv_daofu;
    private Button btn_ok;

    private TextView tv_explain;

    //标题
    private TextView tv_back;
    private TextView tv_main_title;

    //支付方式
    protected String channelType = "alipay";
    //支付签名信息
    private String orderInfo = "";
    //微信APPID
    private String wxAppId = "";

    /**
     * Checked only when the server reports WeChat as enabled; false keeps the WeChat row hidden
     * anyway.
     */
    protected boolean isWx = true;
    /**
     * Used to record orderNo with the value "pay" just before a WeChat payment is launched.
     */
    protected SharePreferenceUtils sharePreferenceUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
        initYXM();
        getPayConfig();
    }

    @Override
    public void initView() {
        sharePreferenceUtils=new SharePreferenceUtils(this);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_explain=(TextView)findViewById(R.id.tv_explain);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_alipay = (CheckBox) findViewById(R.id.tv_alipay);
        tv_weixin = (CheckBox) findViewById(R.id.tv_weixin);
        tv_balance=(CheckBox)findViewById(R.id.tv_balance);
        tv_daofu=(CheckBox)findViewById(R.id.tv_daofu);
        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_balance=(LinearLayout)findViewById(R.id.ll_balance);
        ll_daofu=(LinearLayout)findViewById(R.id.ll_daofu);

        tv_back.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            tv_main_title.setText(getIntent().getStringExtra("title"));
        } else {
            tv_main_title.setText("确认支付");
        }
        tv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_balance.setOnClickListener(this);
        ll_daofu.setOnClickListener(this);
        tv_daofu.setOnClickListener(this);
        tv_balance.setOnClickListener(this);
    }


    /**
     * Must run after initData so createTime is filled. The remaining seconds live in tv_time's
     * tag, never more than 600. For example, an order created 120 s ago gives tag 480, and the
     * first tick shows 8分钟0秒.
     */
    private void initYXM() {
        if (!TextUtils.isEmpty(createTime)) {
            String currentTime = DateTimeUtils.timeStamp();
            Long miao = (Long.parseLong(currentTime) - Long.parseLong(createTime));
            if (miao != null) {
                // Within the window the text is left unchanged until the first tick one second
                // later; past it, or with no creation time, the countdown restarts from 599.
                if (600 > miao / 1000) {
                    tv_time.setTag(600 - miao / 1000);
                } else {
                    tv_time.setText("10分钟");
                    tv_time.setTag(599);
                }
            } else {
                tv_time.setText("10分钟");
                tv_time.setTag(599);
            }
        }else {
            tv_time.setText("10分钟");
            tv_time.setTag(599);
        }
        // 每秒倒计时一次，剩余秒数保存在tv_time的tag中
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tag may hold a Long or an Integer, so it is turned into a string and parsed
                // on each read. Ticking stops without rescheduling once the tag reaches 1, leaving
                // the last text shown.
                if (Integer.parseInt(String.valueOf(tv_time.getTag())) - 1 != 0) {
                    int minute =  Integer.parseInt(String.valueOf(tv_time.getTag())) / 60;
                    int second = Integer.parseInt(String.valueOf(tv_time.getTag())) % 60;
                    tv_time.setText(minute + "分钟" + second + "秒");
                    tv_time.setTag(Integer.parseInt(String.valueOf(tv_time.getTag()))-1);
                    myHandler.postDelayed(this, 1000L);
                }
            }
        }, 1000L);
    }



    @Override
    public void initData() {
        // Missing extras leave these fields null, which then shows up as "null" in the labels.
        orderNo = getIntent().getStringExtra("orderNo");
        createTime = getIntent().getStringExtra("creatTime");
        totalprice = getIntent().getStringExtra("totalprice");
        tv_order_no.setText("订单号: " + orderNo);
        tv_totalprice.setText("￥" + totalprice);
        tv_weixin.setChecked(false);
        // Alipay starts checked to match the default channelType.
        tv_alipay.setChecked(true);
        setView();
    }

    /**
     * Empty hook, called at the end of initData, after the order fields and labels are set.
     */
    protected void setView(){

    }
    /**
     * 获取支付的配置信息
     */
    private void getPayConfig() {
        // Only a status of 1 applies the config; otherwise the server's error text is shown. The
        // WeChat app id and secret are also saved to shared preferences.
        ApiManagementActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("支付信息");
                Gson gson = new Gson();
                PayConfigBean bean = gson.fromJson(responseInfo.result,PayConfigBean.class);
                if (1==bean.getStatus()) {
                    wxAppId = bean.getInfo().getWxShopAppId();
                    SharePreferenceMethodUtils.putWxShopAppID(bean.getInfo().getWxShopAppId());
                    SharePreferenceMethodUtils.putWxShopAppSecret(bean.getInfo().getWxShopAppSecret());
                    // weixinpay relies on this object, so a WeChat payment is only possible after
                    // this response has succeeded.
                    api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);
                    // A flag value of 0 hides a channel's row and any other value shows it. Hiding
                    // a row does not reset channelType, so the default "alipay" stays selected
                    // even if its row is gone.
                    if (bean.getInfo().getIsAliAble()==0) {
                        ll_alipay.setVisibility(View.GONE);
                    }else {
                        ll_alipay.setVisibility(View.VISIBLE);
                    }
                    if (bean.getInfo().getIsWxAble()==0) {
                        ll_weixin.setVisibility(View.GONE);
                    }else {
                        if (isWx){
                            ll_weixin.setVisibility(View.VISIBLE);
                        }else {
                            ll_weixin.setVisibility(View.GONE);
                        }
                    }
                    // The explanation line is only replaced when the server supplies a note.
                    if (!TextUtils.isEmpty(bean.getInfo().getShowNote())){
                        tv_explain.setText("*说明:"+bean.getInfo().getShowNote());
                    }
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络连接错误，请稍后再试！");
            }
        });
    }

    /**
     * 用余额支付
     */
    protected void payBlance() {
    }

    /**
     * 货到付款
     */
    protected void payDaoFu() {
    }

    @Override
    public void onClick(View v) {
        // channelType is the single source of truth for which flow the confirm button starts. The
        // row and checkbox handlers also uncheck the other three boxes so at most one appears
        // selected.
        switch (v.getId()) {
            case R.id.btn_ok:
                // "wallet" and "daofu" go to the subclass hooks; every other value, meaning
                // "alipay" or "wx", needs a server-signed order first.
                if (channelType.equals("wallet")) {
                    payBlance();
                }else if (channelType.equals("daofu")) {
                    payDaoFu();
                } else {
                    getPaymentOdersign();
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_alipay:
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                channelType = "alipay";
                break;
            case R.id.tv_alipay:
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                channelType = "alipay";
                break;
            case R.id.ll_weixin:
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                channelType = "wx";
                break;
            case R.id.tv_weixin:
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                channelType = "wx";
                break;
            case R.id.ll_daofu:
                // Tapping a row flips its checkbox, whereas tapping the checkbox itself always
                // checks it.
                if (tv_daofu.isChecked()){
                    tv_daofu.setChecked(false);
                }else {
                    tv_daofu.setChecked(true);
                }
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_balance.setChecked(false);
                channelType = "daofu";
                break;
            case R.id.tv_daofu:
                tv_daofu.setChecked(true);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                channelType = "daofu";
                break;
            case R.id.ll_balance:
                if (tv_balance.isChecked()){
                    tv_balance.setChecked(false);
                }else {
                    tv_balance.setChecked(true);
                }
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_daofu.setChecked(false);
                channelType = "wallet";
                break;
            case R.id.tv_balance:
                tv_balance.setChecked(true);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_daofu.setChecked(false);
                channelType = "wallet";
                break;

        }
    }

    /**
     * 获取支付签名
     */
    private void getPaymentOdersign() {
        // Signs the order for the current channelType and orderNo. The response body is kept
        // verbatim in orderInfo: an Alipay order string or a WeChat JSON object.
        if (TextUtils.isEmpty(channelType)) {
            ToastUtil.showToast(mContext, "请选择支付方式");
        } else {
            ApiManagementActions.getOrderPaySign(channelType, orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("获取签名" + responseInfo.result.toString());
                    orderInfo = responseInfo.result;
                    // An empty body is treated as a network error; a channel other than "wx" or
                    // "alipay" is ignored.
                    if (!TextUtils.isEmpty(orderInfo)) {
                        switch (channelType) {
                            case "wx":
                                // Saved before the WeChat app is launched, keyed by the order
                                // number.
                                sharePreferenceUtils.putString(orderNo,"pay");
                                weixinpay();
                                break;
                            case "alipay":
                                payV2();
                                break;
                        }
                    } else {
                        ToastUtil.showToast(mContext, "网络连接错误,请重试");
                    }
                }


                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, "网络连接失败,请重试");
                }
            });
        }
    }

    /**
     * 支付宝支付业务
     */
    public void payV2() {
        // PayTask.payV2 blocks while the Alipay flow runs, so it is called on a new thread and the
        // result map is posted to mHandler. The toasts and callback then run on the main thread.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentBaseActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message codes sent to mHandler; payV2 sends SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Bound to the main looper at construction, since it is a field initializer on the activity.
     * It unpacks the Alipay result map and, on success, calls getOrderPayCallBack.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    DebugUtils.print("payResult"+payResult.toString());
                    DebugUtils.print("resultInfo"+resultInfo.toString());

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PaymentBaseActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        getOrderPayCallBack();
                    } else {
                        Toast.makeText(PaymentBaseActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PaymentBaseActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PaymentBaseActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     */

    private IWXAPI api;
    /**
     * Expects orderInfo to be JSON. If there is no "retcode" key, the seven fields are copied into
     * a PayReq and sent through the WeChat API; otherwise the server's "retmsg" is shown. A
     * missing key, malformed JSON, or an api object not yet created by getPayConfig throws an
     * exception, which the catch reports as a toast.
     */
    public void weixinpay() {
        try {

            if (orderInfo!=null){
                JSONObject json = new JSONObject(orderInfo);
                if (json != null) {
                    if(!json.has("retcode") ){
                        PayReq req = new PayReq();
                        req.appId			= json.getString("appid");
                        req.partnerId		= json.getString("partnerid");
                        req.prepayId		= json.getString("prepayid");
                        req.nonceStr		= json.getString("noncestr");
                        req.timeStamp		= json.getString("timestamp");
                        req.packageValue	= json.getString("package");
                        req.sign			= json.getString("sign");
                        // The app id from the pay config is registered before each request is
                        // sent.
                        api.registerApp(wxAppId);
                        api.sendReq(req);
                    }else{
                        Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
                        Toast.makeText(PaymentBaseActivity.this,"返回错误"+json.getString("retmsg"), Toast.LENGTH_SHORT).show();

                    }
                }else{
                    Log.d("PAY_GET", "服务器请求错误");
                    Toast.makeText(PaymentBaseActivity.this,"服务器请求错误", Toast.LENGTH_SHORT).show();
                }
            }else{
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(PaymentBaseActivity.this,"服务器请求错误", Toast.LENGTH_SHORT).show();
            }

        }catch(Exception e){
            Log.e("PAY_GET", "异常："+e.getMessage());
            Toast.makeText(PaymentBaseActivity.this,"异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 向后台请求支付宝微信支付是否成功
     */
    protected void getOrderPayCallBack() {
        // Tells the server the payment finished, sending channelType, orderNo and tradeNo; nothing
        // is sent without an order number. On success the screen closes and a CommonEvent with key
        // 76 carries orderNo to other subscribers; failures are silently ignored.
        if (!TextUtils.isEmpty(orderNo)) {
            ApiManagementActions.getOrderPayCallBack(channelType, orderNo, tradeNo, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    finish();
                    EventBus.getDefault().post(new CommonEvent(76, orderNo));
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }

    /**
     * Runs the countdown Runnable from initYXM on the main thread.
     */
    private Handler myHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus stops delivering events here.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls this on the main thread for posted CommonEvents; only key 77 does
     * anything, triggering the same server callback as a successful Alipay payment.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 77:
                getOrderPayCallBack();
                break;

        }
    }
}
