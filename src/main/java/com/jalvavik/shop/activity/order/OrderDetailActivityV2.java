/*
 * Shows and acts on one shop order. initData reads the order number and order type from the
 * launching intent, and getOrderDetail fetches that order from the server. The fetch fills the
 * screen, a PintInfoBean used for printing, and the status, refund and pickup fields that setView
 * and the tv_do handler read. initView must run before initData, which toggles the chat buttons,
 * and initData before getOrderDetail, which needs orderNo. Each order action (accept, finish,
 * deliver, agree or refuse refund) posts a CommonEvent(20) on success and then fetches the order
 * again, so the screen and the print bean always reflect the latest server state.
 */
package com.jalvavik.shop.activity.order;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.BTPrint.BTPrintUtils;
import com.common.BTPrint.GPPrintUtils;
import com.common.GPPrint.PintInfoBean;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.OrderDetailAdapter;
import com.jalvavik.bdsh.adapter.RoomAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.api.ApiNewOrderActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.OrderDetailBean;
import com.jalvavik.bdsh.bean.PrinterListBean;
import com.jalvavik.bdsh.bean.SureOrderDetailBean;
import com.jalvavik.bdsh.factory.ChatFactory;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.CustomRefusePop;
import com.jalvavik.bdsh.views.MapChoiceWindow;
import com.jalvavik.bdsh.views.MyListView;
import com.jalvavik.shop.bean.GameAwardBean;
import com.jalvavik.shop.bean.RefundCompletedOrderBean;
import com.jalvavik.shop.data.ORDERGOODS_SORTTYPE;
import com.jalvavik.shop.utils.DialogFactory;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 订单详情
 *
 */
public class OrderDetailActivityV2 extends BaseActivity implements View.OnClickListener {


    /**
     * Values for the I_ORDER_TYPE extra. TYPE_SHOP is the default initData uses when the extra is
     * absent. orderType is compared with TYPE_GROUP in initView and getOrderDetail to switch the
     * screen to the group-buy layout, which hides the delivery, subsidy, address and postman rows.
     */
    public static class EXTRA_CODE_VALUE {
        public static int TYPE_SHOP = 0;//店家
        public static int TYPE_GROUP = 1;//团购

    }

    /**
     * Intent extra keys read in initData. A caller must put the order number as a String under
     * S_ORDER_NO, which getOrderDetail sends to the server. The order type goes as an int under
     * I_ORDER_TYPE, using one of the EXTRA_CODE_VALUE constants.
     */
    public class EXTRA_CODE {

        public static final String S_ORDER_NO = "orderNo";
        public static final String I_ORDER_TYPE = "orderType";
    }

    /**
     * Item indices delivered by MapChoiceWindow's click callback in choice_Map. GAODE_MAP opens
     * the amapuri route-planning URI, and WITH_MAP passes the user coordinates to setLocation.
     */
    private static final int GAODE_MAP = 2;
    private static final int WITH_MAP = 1;

    private TextView tv_main_title;
    private TextView tv_do;
    private TextView tv_total_price, tv_discount, tv_Total, tv_shopname, tv_address, tv_beizhu, tv_refund_info,
            tv_post_name, tv_post_phone, tv_name, tv_phone, tv_paytypename, tv_position;
    private TextView tv_back;
    private ScrollView scrollView;
    private TextView tv_platform_discount, tv_delivery_time, tv_shop_discount, tv_delivery_discount;

    private LinearLayout ll_delivery_time, ll_discount, ll_post, ll_room, ll_beizhu, ll_sure;
    private LinearLayout ll_platform_delivery, ll_address;
    private TextView tv_platform_delivery, tv_shop_delivery, tv_hx_chart_user, tv_hx_chart_postman;
    private LinearLayout ll_delivery;
    private ListView lv_room;
    private LinearLayout ll_peisong_pack;
    private TextView tv_income;
    private TextView tv_delivery_price;
    private TextView tv_timename;
    private LinearLayout ll_subsidy_price;
    /**
     * Built anew on each successful fetch, but only when the goods list is non-empty. sortGoods
     * does nothing while it is still null.
     */
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Created on the first fetch that returns specs and kept afterwards. setHeight reads its row
     * count, so it must exist before setHeight runs.
     */
    private RoomAdapter roomAdapter;
    private MyListView mylistview;
    private TextView tv_refund_refuse, tvRefundCompletedOrder, tv_refund_agree;
    private TextView tv_status;
    private TextView tv_order_time, tv_tuikuan, tv_main_right;
    private TextView tv_postFailReason;
    private TextView tv_number;

    private SharePreferenceUtils sharePreferenceUtils;

    //订单
    private String orderNo = "";
    /**
     * Localized payment name from the last fetch. It is reset to "" on every fetch, copied into
     * the print bean, and compared with the HuoDao_FuKuan string to relabel the refund buttons.
     */
    private String payType;
    //  团购，店家都走这个页面
    private int orderType = 0;
    /**
     * Print payload. It is created here so it is non-null from the start, filled field by field in
     * getOrderDetail, printed by printOrderInfo, and passed whole to PartialRefundActivity.
     */
    private PintInfoBean pintInfoBean = new PintInfoBean();
    private GPPrintUtils gpPrintUtils = null;
    /**
     * Shared instance from BTPrintUtils.getInstance, assigned in initData. The Bluetooth branch of
     * printOrderInfo connects and prints through it.
     */
    private BTPrintUtils btPrintUtils = null;

    /**
     * Passed as the second argument to both Bluetooth print calls. It keeps its initial false
     * value throughout this class.
     */
    private boolean QRcode = false;
    private Double latEndD_shop = 0.0;
    private Double lngEndD_shop = 0.0;
    /**
     * Destination of the user route. It is set from the order's lat and lng on each fetch and
     * inserted into the route URI in choice_Map together with poiName_user.
     */
    private Double latEndD_user = 0.0;
    private Double lngEndD_user = 0.0;
    private Double latStartD = 0.0;
    private Double lngStartD = 0.0;
    private String poiName_shop = "";
    private String poiName_user = "";
    private Double canJuPrice = 0.0;
    private Double originalYunFeiShop = 0.0;
    private Integer canJuCount = 0;

    /**
     * Order's shop id as text, built by string concatenation in getOrderDetail. It is sent with
     * the WiFi print request and as the shopId extra to PartialRefundActivity.
     */
    private String shopId = "";
    //1：自取订单
    private int isZiQu = 0;
    /**
     * Partial-refund flag from the last fetch. Any value above 0 makes setView show
     * tv_refund_info, and lets tv_do open PartialRefundActivity when the status is not 2, 5 or 8.
     */
    private int isPartCancelApply = 0;
    /**
     * 接单后，自动打印
     */
    private boolean isPrintOrder = false;
    //蓝牙打印
    private boolean isStartBluePrient = false;

    private LinearLayout llUserInfo, llGoodssort;
    private TextView tvSortDefault, tvSortPrint, tvType;
    private TextView tvShuiPrice, tvZqawardPrice;
    private View vShuiline, vZqawardline;
    private LinearLayout llShuiPrice, llZqawardPrice;

    private TextView tv_packetPrice;
    private LinearLayout ll_huodong, ll_huodong_jian, ll_huodong_shou, ll_huodong_zeng;

    private TextView tv_huodong_shou, tv_huodong_jian, tv_huodong_zeng;

    /**
     * Order status from the last fetch. It is saved just before setView, so the tv_do click
     * handler dispatches on the same status that chose the button label.
     */
    private int status;

    private BluetoothAdapter blueadapter;

    /**
     * Goods in server order. sortGoods restores this list for the default sort, and the print sort
     * is built from a copy of it.
     */
    private List<OrderDetailBean.InfoBean.GoodsBean> orderGoods;
    private String order;

    /**
     * Chat account ids and display names for the postman and the user. They are only overwritten
     * when the order carries an HxAccountInfoVO, and an empty id makes the chat click show an
     * offline toast.
     */
    private String hx_chart_postman, hx_chart_postmanName;
    private String hx_chart_user, hx_chart_userName;
    //原订单信息
    private OrderDetailBean.InfoBean orderInfo;
    /**
     * Anchor view for the confirm popup opened by the completed-order refund button.
     */
    private View rootView;


    /**
     * Sets up the screen in a fixed order. Views are found first, then intent extras and prefs are
     * read (these touch views), then the order fetch starts (it needs orderNo). The GP print
     * helper is created here and unbound in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        getOrderDetail();
        gpPrintUtils = new GPPrintUtils(this);
    }

    /**
     * Binds every view and applies the layout switches that depend only on shop preferences. It
     * registers this activity as click handler for navigation, print, chat and sort, and finishes
     * with initOtherView, which adds the action and refund listeners.
     */
    @Override
    public void initView() {
        rootView = findViewById(R.id.system_bar_tint);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_do = (TextView) findViewById(R.id.tv_do);
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_delivery_price = (TextView) findViewById(R.id.tv_delivery_price);
        tv_Total = (TextView) findViewById(R.id.tv_Total);
        tv_shopname = (TextView) findViewById(R.id.tv_shopname);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_refund_info = (TextView) findViewById(R.id.tv_refund_info);
        tv_post_name = (TextView) findViewById(R.id.tv_post_name);
        tv_post_phone = (TextView) findViewById(R.id.tv_post_phone);
        tv_paytypename = (TextView) findViewById(R.id.tv_paytypename);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_timename = (TextView) findViewById(R.id.tv_timename);
        tv_income = (TextView) findViewById(R.id.tv_income);
        tv_position = (TextView) findViewById(R.id.tv_position);

        tv_platform_discount = (TextView) findViewById(R.id.tv_platform_discount);
        tv_delivery_time = (TextView) findViewById(R.id.tv_delivery_time);

        tv_shop_discount = (TextView) findViewById(R.id.tv_shop_discount);
        tv_delivery_discount = (TextView) findViewById(R.id.tv_delivery_discount);
        tv_platform_delivery = (TextView) findViewById(R.id.tv_platform_delivery);
        tv_shop_delivery = (TextView) findViewById(R.id.tv_shop_delivery);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        ll_delivery_time = (LinearLayout) findViewById(R.id.ll_delivery_time);
        ll_discount = (LinearLayout) findViewById(R.id.ll_discount);
        ll_post = (LinearLayout) findViewById(R.id.ll_post);
        ll_room = (LinearLayout) findViewById(R.id.ll_room);
        tv_tuikuan = (TextView) findViewById(R.id.tv_tuikuan);
        tv_postFailReason = (TextView) findViewById(R.id.tv_postFailReason);
        ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_platform_delivery = (LinearLayout) findViewById(R.id.ll_platform_delivery);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_delivery = (LinearLayout) findViewById(R.id.ll_delivery);
        lv_room = (ListView) findViewById(R.id.lv_room);
        ll_peisong_pack = (LinearLayout) findViewById(R.id.ll_peisong_pack);
        ll_subsidy_price = (LinearLayout) findViewById(R.id.ll_subsidy_price);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_number = (TextView) findViewById(R.id.tv_number);
        scrollView = (ScrollView) findViewById(com.common.zxing.R.id.scrollView);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);

        tv_packetPrice = (TextView) findViewById(R.id.tv_packetPrice);// 打包费
        ll_huodong = (LinearLayout) findViewById(R.id.ll_huodong);// 活动
        ll_huodong_jian = (LinearLayout) findViewById(R.id.ll_huodong_jian);// 满减
        ll_huodong_shou = (LinearLayout) findViewById(R.id.ll_huodong_shou);// 首单减
        ll_huodong_zeng = (LinearLayout) findViewById(R.id.ll_huodong_zeng);// 赠礼品


        tv_huodong_shou = (TextView) findViewById(R.id.tv_huodong_shou);// 首单减
        tv_huodong_jian = (TextView) findViewById(R.id.tv_huodong_jian);// 满减
        tv_huodong_zeng = (TextView) findViewById(R.id.tv_huodong_zeng);// 赠


        tv_refund_refuse = (TextView) findViewById(R.id.tv_refund_refuse);
        tvRefundCompletedOrder = (TextView) findViewById(R.id.tv_refund_completed_order);

        tv_refund_agree = (TextView) findViewById(R.id.tv_refund_agree);
        tv_hx_chart_user = (TextView) findViewById(R.id.tv_hx_chart_user);
        tv_hx_chart_postman = (TextView) findViewById(R.id.tv_hx_chart_postman);

        //税费相关控件
        vShuiline = findViewById(R.id.v_shuiline);
        llShuiPrice = (LinearLayout) findViewById(R.id.ll_shuiPrice);
        tvShuiPrice = (TextView) findViewById(R.id.tv_shuiPrice);
        tvType = (TextView) findViewById(R.id.tv_type);
        // Tax row is shown only when the shop preference is exactly "1"; null or any other value
        // hides it. getOrderDetail checks the same preference again before filling in the tax
        // amount.
        String shopHasTaxes = SharePreferenceMethodUtils.getShopHasTaxes();
        if (ValidateUtil.isNotNull(shopHasTaxes) && "1".equals(shopHasTaxes)) {
            vShuiline.setVisibility(View.VISIBLE);
            llShuiPrice.setVisibility(View.VISIBLE);
        } else {
            vShuiline.setVisibility(View.GONE);
            llShuiPrice.setVisibility(View.GONE);
        }
        //自取奖励相关控件
        vZqawardline = findViewById(R.id.v_zqawardline);
        llZqawardPrice = (LinearLayout) findViewById(R.id.ll_zqawardPrice);
        tvZqawardPrice = (TextView) findViewById(R.id.tv_zqawardPrice);

        llUserInfo = (LinearLayout) findViewById(R.id.ll_userInfo);

        llGoodssort = (LinearLayout) findViewById(R.id.ll_goodssort);
        tvSortDefault = (TextView) findViewById(R.id.tv_sort_default);
        tvSortPrint = (TextView) findViewById(R.id.tv_sort_print);
        // Sort tabs exist only when the preference is "1". Only then is the default tab
        // preselected and are the two click listeners attached, so sortGoods is never reached from
        // the UI otherwise.
        String shopOrderDetailsGoodsHasSort = SharePreferenceMethodUtils.getShopOrderDetailsGoodsHasSort();
        if (ValidateUtil.isNotNull(shopOrderDetailsGoodsHasSort) && shopOrderDetailsGoodsHasSort.equals("1")) {
            llGoodssort.setVisibility(View.VISIBLE);
            tvSortDefault.setSelected(true);
            tvSortDefault.setOnClickListener(this);
            tvSortPrint.setOnClickListener(this);
        } else {
            llGoodssort.setVisibility(View.GONE);
        }


        // 打印
        tv_main_title.setText(getResources().getString(R.string.order_details));
        tv_main_right.setText(getResources().getString(R.string.print));

        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        ll_sure.setOnClickListener(this);
        tv_hx_chart_user.setOnClickListener(this);// 与用户聊天
        tv_hx_chart_postman.setOnClickListener(this);// 与配送员聊天
        // This listener is replaced by the anonymous one that initOtherView, called at the end of
        // this method, sets on the same view.
        tv_refund_info.setOnClickListener(this);// 查看退款详情
        ll_address.setOnClickListener(this);// 导航

        blueadapter = BluetoothAdapter.getDefaultAdapter();

        // Hides the delivery, subsidy, address and postman rows for group-buy orders when the
        // group module preference is "1". The subtraction equal to zero is an equality test
        // between TYPE_GROUP and orderType.
        String isShowGroupModule = SharePreferenceMethodUtils.getIsShowGroupModule();
        if (!TextUtils.isEmpty(isShowGroupModule) && "1".equals(isShowGroupModule)
                && EXTRA_CODE_VALUE.TYPE_GROUP - orderType == 0) {
            ll_peisong_pack.setVisibility(View.GONE);
            ll_subsidy_price.setVisibility(View.GONE);
            ll_address.setVisibility(View.GONE);
            ll_post.setVisibility(View.GONE);
        }
        initOtherView();
    }

    /**
     * Gives lv_room a fixed height equal to the sum of its rows, so the list shows all specs
     * without its own scrolling. measure(0, 0) passes UNSPECIFIED specs, so each row takes its
     * natural size. For example, three rows of 40 px give a height of 120 px. Width is forced to
     * MATCH_PARENT.
     */
    private void setHeight() {
        int height = 0;
        int count = roomAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View temp = roomAdapter.getView(i, null, lv_room);
            // 视图刚刚创建测量实际长度
            temp.measure(0, 0);
            height += temp.getMeasuredHeight();

        }
        // 调整listView的布局参数
        ViewGroup.LayoutParams params = lv_room.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;

        params.height = height;
        lv_room.setLayoutParams(params);

    }


    private void setListener() {

    }

    /**
     * Fetches the order and redraws the whole screen from it. A progress dialog stays up until the
     * response arrives, and it is hidden on success, on an error status and on network failure.
     * Order actions call this again, so every view it touches is set from the new response, and a
     * few visibilities only ever switch one way.
     */
    private void getOrderDetail() {

        sysCommon.showProgressDialog(this);
        ApiNewOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderDetailBean bean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                // Status 1 means success. Any other status shows the server's error text and
                // leaves the screen as it was.
                if (1 == bean.getStatus()) {
                    // Kept whole so it can be passed as the orderInfo extra to
                    // PartialRefundActivity.
                    orderInfo=bean.getInfo();
                    LogUtils.eTag("订单详情",responseInfo.result);
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    String shopName = "";
                    //根据语言获取对应的店铺名字
                    if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(bean.getInfo().getShopNameLang())) {
                        shopName = LanguageUtils.getGsonString(bean.getInfo().getShopNameLang());
                        if (ValidateUtil.isNull(shopName)) {
                            shopName = bean.getInfo().getShopName();
                        }
                    } else {
                        shopName = bean.getInfo().getShopName();
                    }
                    //设置配送方式
                    if (bean.getInfo().getIsZiQu() != null && 1 - bean.getInfo().getIsZiQu().intValue() == 0) {//自取
                        tvType.setText(getResources().getString(R.string.invite));
                    } else if (bean.getInfo().getIsZiQu() != null && 3 - bean.getInfo().getIsZiQu().intValue() == 0) {//直邮订单
                        tvType.setText(getResources().getString(R.string.Direct_mail));
                    } else if (bean.getInfo().getIsZiQu() != null && 2 - bean.getInfo().getIsZiQu().intValue() == 0) {//堂食
                        tvType.setText(getResources().getString(R.string.TangShi));
                    } else {
                        tvType.setText(getResources().getString(R.string.Takeaway));
                    }
                    if (ValidateUtil.isNotNull(shopName)) {
                        tv_shopname.setText(shopName);
                    }
                    if (bean.getInfo().getHxAccountInfoVO() != null) {
                        hx_chart_postman = bean.getInfo().getHxAccountInfoVO().getPostmanUsername();
                        hx_chart_postmanName = bean.getInfo().getHxAccountInfoVO().getPostmanName();

                        hx_chart_user = bean.getInfo().getHxAccountInfoVO().getUsername();
                        hx_chart_userName = bean.getInfo().getHxAccountInfoVO().getName();
                    }

                    shopId = bean.getInfo().getShopId() + "";
                    canJuPrice = bean.getInfo().getCanJuPrice();
                    canJuCount = bean.getInfo().getCanJuCount();
                    isPartCancelApply = bean.getInfo().getIsPartCancelApply();
                    tv_name.setText("" + bean.getInfo().getBuyer());
                    tv_phone.setText("" + bean.getInfo().getTelephone());
                    tv_number.setText(bean.getInfo().getOrderNo());
                    // Address line is built as address, then ",city", then ",province", skipping
                    // empty parts. For example, address "12 Main St", city "Lyon" and no province
                    // give "12 Main St,Lyon". An empty address with a city gives ",Lyon".
                    String address = "";
                    if (ValidateUtil.isNotNull(bean.getInfo().getAddress())) {
                        address = bean.getInfo().getAddress();
                    }
                    String city = "";
                    if (ValidateUtil.isNotNull(bean.getInfo().getCity())) {
                        city = "," + bean.getInfo().getCity();
                    }
                    String province = "";
                    if (ValidateUtil.isNotNull(bean.getInfo().getProvince())) {
                        province = "," + bean.getInfo().getProvince();
                    }
                    tv_address.setText(address + city + province);
                    // These four amounts are unboxed with doubleValue, so the response must carry
                    // them. Each is rounded to two places by DoubleUtil and prefixed with the
                    // currency unit.
                    tv_Total.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(bean.getInfo().getTotalPrice().doubleValue(), 2));
                    tv_platform_discount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(bean.getInfo().getPlatformAwardMoney().doubleValue(), 2));
                    tv_shop_discount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(bean.getInfo().getShopAwardMoney().doubleValue(), 2));
                    tv_income.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(bean.getInfo().getShopMoney().doubleValue(), 2));
                    poiName_user = bean.getInfo().getAddress();//送货地点
                    latEndD_user = bean.getInfo().getLat();
                    lngEndD_user = bean.getInfo().getLng();

                    // A null isZiQu becomes 0. setView and the pickup-award check below compare
                    // this field with 1.
                    isZiQu = null != bean.getInfo().getIsZiQu() ? bean.getInfo().getIsZiQu() : 0;
                    //设置自取奖励金额
                    String hasZiQuAward = SharePreferenceMethodUtils.getHasZiQuAward();
                    // Pickup award row appears only when the shop preference is "1" and the order
                    // is a pickup (isZiQu 1). The amount is shown unrounded with the money unit,
                    // and it is left blank when the server sends null.
                    if (ValidateUtil.isNotNull(hasZiQuAward) && "1".equals(hasZiQuAward) && isZiQu == 1) {
                        vZqawardline.setVisibility(View.VISIBLE);
                        llZqawardPrice.setVisibility(View.VISIBLE);
                        Double ziQuAwardMoney = bean.getInfo().getZiQuAwardMoney();
                        if (ziQuAwardMoney != null) {
                            tvZqawardPrice.setText(sysCommon.getMoneyUnit(OrderDetailActivityV2.this) + ziQuAwardMoney);
                        }
                    } else {
                        vZqawardline.setVisibility(View.GONE);
                        llZqawardPrice.setVisibility(View.GONE);
                    }

                    tv_total_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(bean.getInfo().getTotalGoodsMoney().doubleValue(), 2));

                    // The field keeps its previous value when the server sends null. The delivery
                    // subsidy block below uses a local variable of the same name, not this field.
                    if (bean.getInfo().getOriginalYunFeiShop() != null) {
                        originalYunFeiShop = bean.getInfo().getOriginalYunFeiShop();
                    }

                    //优惠的金额
                    if (bean.getInfo().getAwardMoney() > 0.0) {
                        tv_discount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(bean.getInfo().getAwardMoney().doubleValue(), 2));
                    } else {
                        tv_discount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + "0" + ".0");
                    }
                    //打包费
                    if (bean.getInfo().getPacketPrice() != null && bean.getInfo().getPacketPrice() > 0.0) {
                        tv_packetPrice.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(bean.getInfo().getPacketPrice().doubleValue(), 2));
                    } else {
                        tv_packetPrice.setText(SharePreferenceMethodUtils.getCurrencyUnit() + "0" + ".0");
                    }
                    pintInfoBean.setTitle(shopName);
                    pintInfoBean.isZhekou = "" + SharePreferenceMethodUtils.getIsShowZheKouTip();
                    pintInfoBean.setBuyer(bean.getInfo().getBuyer());
                    pintInfoBean.setBuyerPhone(bean.getInfo().getTelephone());
                    pintInfoBean.setBuyerAddress(bean.getInfo().getAddress());
                    pintInfoBean.setBuyerRoomAddress(bean.getInfo().getAddress2());
                    pintInfoBean.setOrderNo(bean.getInfo().getOrderNo());

                    pintInfoBean.setCanJuCount(bean.getInfo().getCanJuCount());
                    pintInfoBean.setCanJuPrice(bean.getInfo().getCanJuPrice());

                    pintInfoBean.setOrderPreNo(bean.getInfo().getPreDayNo() + "");
                    pintInfoBean.setPacketPrice(bean.getInfo().getPacketPrice());//打包费
                    pintInfoBean.setIsZiQu(bean.getInfo().getIsZiQu());
                    pintInfoBean.setSkuid(bean.getInfo().getSkuid());
                    pintInfoBean.setShopPhone(bean.getInfo().getShopPhone());//商家电话

                    String orderTime = DateTimeUtils.timeStamp2Date(bean.getInfo().getCreateTime());
                    pintInfoBean.setOrderTime(orderTime);
                    order = bean.getInfo().getOrderNo();
                    String wantTime = "";
                    // Requested time for the print bean. A nonzero ZiQuTime is formatted as a
                    // date; zero gives the As_soon_as_possible text.
                    if (0 != bean.getInfo().getZiQuTime() && !TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "")) {
                        wantTime = DateTimeUtils.timeStamp2Date(bean.getInfo().getZiQuTime());
                    } else {
                        wantTime = getResources().getString(R.string.As_soon_as_possible);
                    }
                    //1： 支持顾客在下单时选择配送时间段 0或空 ： 不支持顾客在下单时选择配送时间段
                    String isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
                    if (ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isNotNull(bean.getInfo().getDeliveryTimeSlot())) {
                        pintInfoBean.setWantTime(bean.getInfo().getDeliveryTimeSlot());
                    } else {
                        pintInfoBean.setWantTime(wantTime);
                    }
                    // Amounts are converted with "" + value, so a null boxed amount would print as
                    // the text "null".
                    pintInfoBean.setTotalCount("" + bean.getInfo().getTotalCount());
                    pintInfoBean.setTotalMoney("" + bean.getInfo().getTotalMoney());
                    pintInfoBean.setPayMoney("" + bean.getInfo().getTotalPrice());//用户付款
                    pintInfoBean.setDeliveryMoney("" + bean.getInfo().getDeliveryPrice());
                    pintInfoBean.setAwardMoney("" + bean.getInfo().getAwardMoney());//优惠金额
                    pintInfoBean.setNote("" + bean.getInfo().getNote());
                    pintInfoBean.setIsAppointment(bean.getInfo().getIsAppointment());
                    pintInfoBean.setIsRefundApply(bean.getInfo().getIsRefundApply());
                    pintInfoBean.setOrderStatus(bean.getInfo().getOrderStatus());


                    Long preDayNo = bean.getInfo().getPreDayNo();// 订单位置

                    // The daily position number is shown only when ValidateUtil.isAbsLong accepts
                    // it; otherwise the view is hidden.
                    if (ValidateUtil.isAbsLong(preDayNo)) {
                        tv_position.setVisibility(View.VISIBLE);
                        tv_position.setText(preDayNo + "");
                    } else {
                        tv_position.setVisibility(View.GONE);
                    }

                    String printNote = SharePreferenceMethodUtils.getPrintNote();
                    pintInfoBean.setDescs(printNote);


                    // Status text is set in layers, and the last write wins. A name containing
                    // Delivery_or_arrival becomes a waiting text that depends on pickup. Otherwise
                    // the server name is shown, replaced by Order_cancelled if it contains
                    // Cancelled, and then by OrderUtils' name for the status code if that is
                    // non-empty. The refund checks further down can overwrite it again.
                    if (bean.getInfo().getOrderStatusName().contains(getResources().getString(R.string.Delivery_or_arrival))) {
                        if (bean.getInfo().getIsZiQu() != null && 1 == bean.getInfo().getIsZiQu().intValue()) {
                            tv_status.setText(getResources().getString(R.string.Waiting_customers_shop));
                        } else {
                            tv_status.setText(getResources().getString(R.string.Waiting_for_delivery));
                        }
                    } else {
                        tv_status.setText(bean.getInfo().getOrderStatusName());

                        if (bean.getInfo().getOrderStatusName().contains(getResources().getString(R.string.Cancelled))) {
                            tv_status.setText(getResources().getString(R.string.Order_cancelled));
                        }
                        String orderStatusName = OrderUtils.getOrderStatusName(OrderDetailActivityV2.this, bean.getInfo().getOrderStatus());
                        if (ValidateUtil.isNotNull(orderStatusName)) {
                            tv_status.setText(orderStatusName);
                        }
                    }

                    //设置税费
                    String shopHasTaxes = SharePreferenceMethodUtils.getShopHasTaxes();
                    if (ValidateUtil.isNotNull(shopHasTaxes) && "1".equals(shopHasTaxes)) {
                        Double goodsTaxMoney = bean.getInfo().getGoodsTaxMoney();
                        if (goodsTaxMoney != null) {
                            tvShuiPrice.setText(sysCommon.getMoneyUnit(OrderDetailActivityV2.this) + goodsTaxMoney);
                        }
                    }
                    //配送费的显示隐藏
                    if (bean.getInfo().getOriginalYunFei() != null && bean.getInfo().getDeliveryPrice() != null && bean.getInfo().getOriginalYunFeiShop() != null) {
                        Double originalYunFei = bean.getInfo().getOriginalYunFei();//原配送费
                        Double deliveryPrice = bean.getInfo().getDeliveryPrice();//配送费
                        Double originalYunFeiShop = bean.getInfo().getOriginalYunFeiShop();//商家补贴费用
                        Double deliveryDiscount = originalYunFei - deliveryPrice;//原配送费 - 配送费 = 商家补贴+平台补贴
                        tv_delivery_discount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + deliveryDiscount);
                        tv_shop_delivery.setText(SharePreferenceMethodUtils.getCurrencyUnit() + originalYunFeiShop);//商家补贴费用
                        if (deliveryDiscount > 0) {
                            Double platformDiscount = deliveryDiscount - originalYunFeiShop;
                            ll_platform_delivery.setVisibility(View.VISIBLE);
                            tv_platform_delivery.setText(SharePreferenceMethodUtils.getCurrencyUnit() + platformDiscount);//平台补贴费用
                        }
                    }
                    // Refund reason row starts hidden, and each refund flag value 1, 2 or 3 shows
                    // it with the user's reason or a fallback text. Value 3 adds a second line
                    // with the merchant's denial reason. The partial-refund checks come after the
                    // full-refund ones, so their status text wins when both flags are set.
                    tv_tuikuan.setVisibility(View.GONE);
                    if (bean.getInfo().getIsRefundApply() != null && 1 == bean.getInfo().getIsRefundApply().intValue()) {
                        tv_status.setText(getResources().getString(R.string.User_requests_refund));

                        tv_tuikuan.setVisibility(View.VISIBLE);
                        tv_tuikuan.setText(getResources().getString(R.string.reason_for_return) + (TextUtils.isEmpty(bean.getInfo().getCancelReason()) ? getResources().getString(R.string.No_refund_reason_entered_by_current_user) : bean.getInfo().getCancelReason()));
                    }
                    if (bean.getInfo().getIsRefundApply() != null && 2 == bean.getInfo().getIsRefundApply().intValue()) {
                        tv_tuikuan.setVisibility(View.VISIBLE);
                        tv_status.setText(getResources().getString(R.string.Refund_approved));
                        tv_tuikuan.setText(getResources().getString(R.string.reason_for_return) + (TextUtils.isEmpty(bean.getInfo().getCancelReason()) ? getResources().getString(R.string.No_refund_reason_entered_by_current_user) : bean.getInfo().getCancelReason()));
                    }
                    if (bean.getInfo().getIsRefundApply() != null && 3 == bean.getInfo().getIsRefundApply().intValue()) {
                        tv_tuikuan.setVisibility(View.VISIBLE);
                        tv_status.setText(getResources().getString(R.string.Refund_declined));
                        tv_tuikuan.setText(getResources().getString(R.string.reason_for_return) + (TextUtils.isEmpty(bean.getInfo().getCancelReason()) ? getResources().getString(R.string.No_refund_reason_entered_by_current_user) : bean.getInfo().getCancelReason()) + "\n" + getResources().getString(R.string.Denial_Reason) + " : " + (TextUtils.isEmpty(bean.getInfo().getReBackReason()) ? getResources().getString(R.string.Merchant_did_not_rejection_reason) : bean.getInfo().getReBackReason()));
                    }
                    if (bean.getInfo().getIsPartCancelApply() != null && 1 == bean.getInfo().getIsPartCancelApply().intValue()) {
                        tv_status.setText(getResources().getString(R.string.User_requests_partial_refund));
                        tv_tuikuan.setVisibility(View.VISIBLE);
                        tv_tuikuan.setText(getResources().getString(R.string.reason_for_return) + (TextUtils.isEmpty(bean.getInfo().getCancelReason()) ? getResources().getString(R.string.No_refund_reason_entered_by_current_user) : bean.getInfo().getCancelReason()));
                    }
                    if (bean.getInfo().getIsPartCancelApply() != null && 2 == bean.getInfo().getIsPartCancelApply().intValue()) {
                        tv_tuikuan.setVisibility(View.VISIBLE);
                        tv_status.setText(getResources().getString(R.string.Partial_refund_approved));
                        tv_tuikuan.setText(getResources().getString(R.string.reason_for_return) + (TextUtils.isEmpty(bean.getInfo().getCancelReason()) ? getResources().getString(R.string.No_refund_reason_entered_by_current_user) : bean.getInfo().getCancelReason()));
                    }
                    if (bean.getInfo().getIsPartCancelApply() != null && 3 == bean.getInfo().getIsPartCancelApply().intValue()) {
                        tv_tuikuan.setVisibility(View.VISIBLE);
                        tv_status.setText(getResources().getString(R.string.Partial_refund_declined));
                        tv_tuikuan.setText(getResources().getString(R.string.reason_for_return) + (TextUtils.isEmpty(bean.getInfo().getCancelReason()) ? getResources().getString(R.string.No_refund_reason_entered_by_current_user) : bean.getInfo().getCancelReason()) + "\n" + getResources().getString(R.string.Denial_Reason) + " : " + (TextUtils.isEmpty(bean.getInfo().getReBackReason()) ? getResources().getString(R.string.Merchant_did_not_rejection_reason) : bean.getInfo().getReBackReason()));
                    }
                    // Saved before setView so the tv_do click handler and the visible button agree
                    // on the status.
                    status = bean.getInfo().getOrderStatus();
                    setView(bean.getInfo());

                    setListener();
                    payType = "";
                    // When payType equals "yiyi", payType2 is used instead. An empty result leaves
                    // tv_paytypename unchanged, and the print bean gets "".
                    String pay = bean.getInfo().getPayType();
                    if (!StringUtils.isEmpty(pay) && pay.equals("yiyi")) {
                        pay = bean.getInfo().getPayType2();
                    }
                    if (!StringUtils.isEmpty(pay)) {
                        payType = OrderUtils.getPayTypeName(OrderDetailActivityV2.this, pay);
                        tv_paytypename.setText(payType);
                    }
                    pintInfoBean.setPayType(payType);
                    // For the HuoDao_FuKuan payment name, the refund buttons are relabeled as
                    // cancel actions. Nothing here sets the labels back.
                    if (getResources().getString(R.string.HuoDao_FuKuan).equals(payType)) {
                        tv_refund_refuse.setText(getResources().getString(R.string.RefuseToCancel));
                        tv_refund_agree.setText(getResources().getString(R.string.AgreeToCancel));

                    }

                    // First fetch with specs creates the adapter and sizes the list before
                    // attaching it. Later fetches reuse the adapter built from the first list,
                    // re-measure and notify. With no specs the whole room section is hidden.
                    if (bean.getInfo().getSpecs() != null && bean.getInfo().getSpecs().size() > 0) {
                        if (roomAdapter == null) {
                            roomAdapter = new RoomAdapter(OrderDetailActivityV2.this, bean.getInfo().getSpecs());
                            setHeight();
                            lv_room.setAdapter(roomAdapter);
                        } else {
                            setHeight();
                            roomAdapter.notifyDataSetChanged();
                        }

                    } else {
                        ll_room.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(bean.getInfo().getNote())) {
                        ll_beizhu.setVisibility(View.VISIBLE);
                        tv_beizhu.setText(bean.getInfo().getNote());
                    } else {
                        ll_beizhu.setVisibility(View.GONE);
                    }
                    // 1 自取
                    if (bean.getInfo().getIsZiQu() != null && 1 - bean.getInfo().getIsZiQu().intValue() == 0) {
                        ll_address.setVisibility(View.GONE);
                        tv_timename.setText(getResources().getString(R.string.Pickup_time) + ":");
                        if (0 != bean.getInfo().getZiQuTime() && !TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "")) {
                            tv_delivery_time.setText(DateTimeUtils.getLongToDateTime(bean.getInfo().getZiQuTime()));
                        } else {
                            ll_delivery_time.setVisibility(View.GONE);
                        }
                        ll_delivery.setVisibility(View.GONE);
                        ll_subsidy_price.setVisibility(View.GONE);
                    } else {

                        // Delivery time for non-pickup orders comes from one of three sources. The
                        // chosen slot is used when period choice is on. The postman finish time is
                        // used when the status name equals Order_completed, with 0 showing
                        // As_soon_as_possible. Otherwise an estimate or ZiQuTime is used.
                        if (ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isNotNull(bean.getInfo().getDeliveryTimeSlot())) {
                            tv_delivery_time.setText(bean.getInfo().getDeliveryTimeSlot());
                        } else if (getResources().getString(R.string.Order_completed).equals(bean.getInfo().getOrderStatusName())) {
                            //已完成订单
                            if (TextUtils.isEmpty(bean.getInfo().getPostmanFinishTime() + "") || 0 == bean.getInfo().getPostmanFinishTime()) {
                                tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible));
                            } else {
                                tv_delivery_time.setText("" + DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanFinishTime()));
                            }
                        } else {
                            tv_timename.setText(getResources().getString(R.string.Delivery_Time) + ":");
                            if (TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "") || ("0").equals(bean.getInfo().getZiQuTime() + "")) {
                                // Estimate is createTime plus agentPostmanOverTime minutes
                                // converted to ms. For example, 30 minutes adds 1,800,000 ms. The
                                // product is computed in int, so values above 35,791 minutes would
                                // overflow before being added.
                                int finishTime = bean.getInfo().getAgentPostmanOverTime() * 1000 * 60;
                                Long createTime = bean.getInfo().getCreateTime();
                                long aboutTime = createTime + finishTime;
                                tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(aboutTime));
                            } else {
                                // Falls back to As_soon_as_possible if formatting ZiQuTime throws.
                                try {
                                    tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getZiQuTime()));
                                } catch (Exception e) {
                                    tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible));
                                }
                            }

                        }


                        tv_delivery_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getInfo().getDeliveryPrice());
                        ll_delivery.setVisibility(View.VISIBLE);
                        ll_subsidy_price.setVisibility(View.VISIBLE);
                    }

                    // Group-buy override runs after the delivery branches, so it wins. It relabels
                    // the time as Write_off_time, hides the address and time rows, and shows
                    // shopFinishTime, or Not_written_off when that is null or 0.
                    String isShowGroupModule = SharePreferenceMethodUtils.getIsShowGroupModule();
                    if (!TextUtils.isEmpty(isShowGroupModule) && "1".equals(isShowGroupModule)
                            && EXTRA_CODE_VALUE.TYPE_GROUP - orderType == 0) {
                        tv_timename.setText(getResources().getString(R.string.Write_off_time));
                        ll_address.setVisibility(View.GONE);
                        ll_delivery_time.setVisibility(View.GONE);
                        if (bean.getInfo().getShopFinishTime() != null && bean.getInfo().getShopFinishTime() != 0) {
                            tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getShopFinishTime()));
                        } else {
                            tv_delivery_time.setText(getResources().getString(R.string.Not_written_off));
                        }
                    }

                    // 3 直邮
                    if (bean.getInfo().getIsZiQu() != null && bean.getInfo().getIsZiQu() - 3 == 0) {
                        ll_delivery_time.setVisibility(View.GONE);
                    }
                    // Each game award writes the text for its type: 1 goes to the jian row, 2 to
                    // the zeng row, and 3 and 4 both to the shou row, so a later type 3 or 4 entry
                    // replaces an earlier one. Every text is also added to gamesList for printing.
                    // For example, type 1 with rang 30 and award 5 gives Full + "30" + Less + "5".
                    // A non-null empty list shows ll_huodong with all rows hidden.
                    List<String> gamesList = new ArrayList<>();
                    if (bean.getInfo().getGameAward() != null) {
                        ll_huodong.setVisibility(View.VISIBLE);
                        for (int i = 0; i < bean.getInfo().getGameAward().size(); i++) {
                            if (((GameAwardBean) bean.getInfo().getGameAward().get(i)).getGameType() == 1) {// 满减
                                tv_huodong_jian.setText(getResources().getString(R.string.Full) + ((GameAwardBean) bean.getInfo().getGameAward().get(i)).getRang() + getResources().getString(R.string.Less) + ((GameAwardBean) bean.getInfo().getGameAward().get(i)).getAward());
                                gamesList.add(tv_huodong_jian.getText() + "");
                            } else if (((GameAwardBean) bean.getInfo().getGameAward().get(i)).getGameType() == 2) {// 赠
                                tv_huodong_zeng.setText(getResources().getString(R.string.Full) + ((GameAwardBean) bean.getInfo().getGameAward().get(i)).getRang() + getResources().getString(R.string.Gift) + ((GameAwardBean) bean.getInfo().getGameAward().get(i)).getGoodsName());
                                gamesList.add(tv_huodong_zeng.getText() + "");
                            } else if (((GameAwardBean) bean.getInfo().getGameAward().get(i)).getGameType() == 3) {// 首单减
                                tv_huodong_shou.setText(getResources().getString(R.string.Full) + ((GameAwardBean) bean.getInfo().getGameAward().get(i)).getRang() + getResources().getString(R.string.Less) + ((GameAwardBean) bean.getInfo().getGameAward().get(i)).getAward());
                                gamesList.add(tv_huodong_shou.getText() + "");
                            } else if (((GameAwardBean) bean.getInfo().getGameAward().get(i)).getGameType() == 4) {
                                tv_huodong_shou.setText(getResources().getString(R.string.Full) + ((GameAwardBean) bean.getInfo().getGameAward().get(i)).getRang() + getResources().getString(R.string.Gift) + ((GameAwardBean) bean.getInfo().getGameAward().get(i)).getGoodsName());
                                gamesList.add(tv_huodong_shou.getText() + "");
                            }
                        }
                        if (TextUtils.isEmpty(tv_huodong_jian.getText() + "")) {
                            ll_huodong_jian.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(tv_huodong_zeng.getText() + "")) {
                            ll_huodong_zeng.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(tv_huodong_shou.getText() + "")) {
                            ll_huodong_shou.setVisibility(View.GONE);
                        }


                    } else {
                        ll_huodong.setVisibility(View.GONE);
                    }

                    // Postman name and phone are filled only for the listed status codes. Status
                    // 16 shows the postman fail reason with a Denial_Reason prefix. Any other
                    // status hides the postman section.
                    if (19 == bean.getInfo().getOrderStatus()
                            || 7 == bean.getInfo().getOrderStatus()
                            || 8 == bean.getInfo().getOrderStatus()
                            || 21 == bean.getInfo().getOrderStatus()
                            || 13 == bean.getInfo().getOrderStatus()
                            || 51 == bean.getInfo().getOrderStatus()
                            || 9 == bean.getInfo().getOrderStatus()) {
                        tv_post_name.setText(bean.getInfo().getPostmanName());
                        tv_post_phone.setText(bean.getInfo().getPostmanPhone());
                    } else if (16 == bean.getInfo().getOrderStatus()) {
                        tv_postFailReason.setVisibility(View.VISIBLE);
                        if (ValidateUtil.isNotNull(bean.getInfo().getPostFailReason())) {
                            tv_postFailReason.setText(getResources().getString(R.string.Denial_Reason) + ":" + bean.getInfo().getPostFailReason());
                        } else {
                            tv_postFailReason.setText(getResources().getString(R.string.Denial_Reason) + ":");
                        }
                    } else {
                        ll_post.setVisibility(View.GONE);
                    }

                    tv_order_time.setText(orderTime);

                    orderGoods = bean.getInfo().getGoods();
                    // Goods list is replaced on every fetch. The print-sort cache in
                    // printSortGoods is built from whatever orderGoods held when sortGoods first
                    // ran.
                    if(ValidateUtil.isAbsList(orderGoods)) {
                        orderDetailAdapter = new OrderDetailAdapter(OrderDetailActivityV2.this, orderGoods);
                        mylistview.setAdapter(orderDetailAdapter);
                    }
                    // Scrolls back to the top 100 ms later, after the lists and visibility changes
                    // above have been laid out.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, 0);
                        }
                    }, 100L);

                    List<OrderDetailBean.InfoBean.GoodsBean> goodsList = bean.getInfo().getGoods();

                    // Print lines are built one per non-null goods item, with the same language
                    // rule as the shop name, and price, count and id converted to text. The list
                    // and gamesList are attached to the print bean only when there is at least one
                    // goods item.
                    if (goodsList != null && goodsList.size() > 0) {
                        List<PintInfoBean.PintDetailBean> detailList = new ArrayList<>();
                        for (int i = 0; i < goodsList.size(); i++) {
                            if (goodsList.get(i) != null) {
                                PintInfoBean.PintDetailBean detailBean = new PintInfoBean.PintDetailBean();
                                String goodsName = "";
                                if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(goodsList.get(i).getNameLang())) {
                                    goodsName = LanguageUtils.getGsonString(goodsList.get(i).getNameLang());
                                } else {
                                    goodsName = goodsList.get(i).getName();
                                }
                                detailBean.setName(goodsName);
                                if (ValidateUtil.isNotNull(goodsList.get(i).getSpecs())) {
                                    detailBean.setSpecs(goodsList.get(i).getSpecs());
                                }
                                if (ValidateUtil.isNotNull(goodsList.get(i).getGoodsAttrVals())) {
                                    detailBean.setAttrVals(goodsList.get(i).getGoodsAttrVals());
                                }
                                detailBean.isZheKou = goodsList.get(i).isZhekou + "";
                                detailBean.setPrice(goodsList.get(i).getGoodsPrice() + "");
                                detailBean.setNum(goodsList.get(i).getTotalCount() + "");
                                detailBean.setId(goodsList.get(i).getGoodsId() + "");
                                detailBean.setSkuid(goodsList.get(i).getSkuid());
                                detailList.add(detailBean);
                            }
                        }
                        pintInfoBean.setList(detailList);
                        pintInfoBean.setGamesList(gamesList);
                    }
                    // isPrintOrder is set by applyOrder when auto-print is on. It is cleared
                    // before printing, so only the fetch that follows accepting the order prints,
                    // and only once.
                    if (isPrintOrder) {
                        isPrintOrder = false;
                        printOrderInfo();
                    }
                    // Customer info is hidden once more than shopCanSee hours have passed since
                    // the postman finished. For example, 24 gives 86,400,000 ms. Orders with no
                    // finish time are never hidden. The row is never made visible again here.
                    long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
                    int shopCanSee = SharePreferenceMethodUtils.getShopCanSeeUserInfo();
                    if (bean.getInfo().getPostmanFinishTime() != null && bean.getInfo().getPostmanFinishTime() > 0) {
                        long overTime = currentTime - bean.getInfo().getPostmanFinishTime();
                        long hideTime = shopCanSee * 60 * 60 * 1000L;
                        if (overTime > hideTime) {
                            llUserInfo.setVisibility(View.GONE);
                        }
                    }

                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Reads the order extras, where a missing type defaults to TYPE_SHOP. It caches the Bluetooth
     * print preference, and shows both chat buttons only when the chat preference and the IM init
     * flag are both "1". It must run after initView because it changes those views.
     */
    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        orderType = getIntent().getIntExtra(EXTRA_CODE.I_ORDER_TYPE, EXTRA_CODE_VALUE.TYPE_SHOP);

        btPrintUtils = BTPrintUtils.getInstance();
        if (btPrintUtils.getmService() == null) {
        }
        isStartBluePrient = SharePreferenceMethodUtils.getIsStartBluePrint();

        String tximInitSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();
        if ("1".equals(SharePreferenceMethodUtils.getHasHXChart()) && ValidateUtil.isNotNull(tximInitSuccess)
                && tximInitSuccess.equals("1")) {
            tv_hx_chart_user.setVisibility(View.VISIBLE);
            tv_hx_chart_postman.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prints the current pintInfoBean, so the result depends on the last successful fetch. The
     * Bluetooth path connects to the saved address first when getIsBlueTooth is false. Otherwise
     * the server is asked to print on the shop's WiFi printer, identified by the order number and
     * shopId.
     */
    private void printOrderInfo() {

        if (isStartBluePrient) {
            boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();
            if (!isLJ) {
                String bluetoothAddr = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                btPrintUtils.connect(bluetoothAddr);
            }
            if (pintInfoBean == null) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            } else if (null != btPrintUtils) {
                // Copy count comes from the print-count preference, and the format chooses
                // Print_Ex for Universal and Print_ExV2 otherwise. For example, "2" prints twice
                // and "0" prints nothing. Any exception in the try, from parsing or from a print
                // call, falls through to a single print in the catch.
                String num = SharePreferenceMethodUtils.getPrintNum();
                String format = SharePreferenceMethodUtils.getPrintFormat(getResources().getString(R.string.Universal));
                try {
                    Integer number = Integer.parseInt(num);
                    if (number > 0) {
                        for (int i = 0; i < number; i++) {
                            if (format.equals(getResources().getString(R.string.Universal))) {
                                btPrintUtils.Print_Ex(pintInfoBean, QRcode);
                            } else {
                                btPrintUtils.Print_ExV2(pintInfoBean, QRcode);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (format.equals(getResources().getString(R.string.Universal))) {

                        btPrintUtils.Print_Ex(pintInfoBean, QRcode);
                    } else {
                        btPrintUtils.Print_ExV2(pintInfoBean, QRcode);
                    }
                }
            }
        } else {
            sysCommon.showProgressDialog(this);
            ApiManagementActions.wifiPeint(pintInfoBean.getOrderNo(), shopId, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Status 1 means the server accepted the print request. Any other status shows
                    // the hint to check the WiFi printer setup.
                    if (1 == new Gson().fromJson(responseInfo.result, PrinterListBean.class).getStatus()) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.wifi_print_successful));
                    } else {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.confirm_set_wifi_print_ok));

                    }
                    sysCommon.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    sysCommon.hideProgressDialog();
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }


    /**
     * 排序
     */
    private void sortGoods(ORDERGOODS_SORTTYPE sorttype) {
        // Sorting needs an adapter and at least two goods. The print order is a sorted copy built
        // once with Collections.sort, using GoodsBean's natural ordering, and cached in
        // printSortGoods. The default order swaps orderGoods back into the adapter, which stays
        // unchanged because only the copy is sorted.
        if (null != orderDetailAdapter) {
            if (ValidateUtil.isAbsList(orderGoods) && orderGoods.size() > 1) {

                switch (sorttype) {
                    case TYPE_PRINT:
                        if (printSortGoods == null) {
                            printSortGoods = new ArrayList<>();
                            printSortGoods.addAll(orderGoods);
                            Collections.sort(printSortGoods);
                        }
                        if (ValidateUtil.isAbsList(printSortGoods)) {
                            orderDetailAdapter.setmList(printSortGoods);
                            orderDetailAdapter.notifyDataSetChanged();
                        }
                        break;
                    case TYPE_DEFAULT:
                        if (ValidateUtil.isAbsList(orderGoods)) {
                            orderDetailAdapter.setmList(orderGoods);
                            orderDetailAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }

            }
        }

    }

    /**
     * Lazily built print-order copy of orderGoods. Once created, it is reused for every later
     * print-sort click.
     */
    private ArrayList<OrderDetailBean.InfoBean.GoodsBean> printSortGoods;


    /**
     * Handles the views registered with this activity. tv_do, the refund buttons and
     * tv_refund_info use the anonymous listeners from initOtherView instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_address:// 导航
                choice_Map(v, "user");
                break;
            case R.id.ll_sure:
                shipped(order);
                break;
            // Both sort tabs update their selected state before the list is re-sorted, so exactly
            // one tab appears selected.
            case R.id.tv_sort_default://原始排序
                tvSortDefault.setSelected(true);
                tvSortPrint.setSelected(false);
                sortGoods(ORDERGOODS_SORTTYPE.TYPE_DEFAULT);
                break;
            case R.id.tv_sort_print://打印顺序
                tvSortDefault.setSelected(false);
                tvSortPrint.setSelected(true);
                sortGoods(ORDERGOODS_SORTTYPE.TYPE_PRINT);
                break;
            // An empty chat id shows an offline toast instead of opening the chat screen. Names
            // can be empty.
            case R.id.tv_hx_chart_user:// 与用户聊天
                if (TextUtils.isEmpty(hx_chart_user)) {

                    ToastUtil.showToast(this, getResources().getString(R.string.User_offline));
                } else {
                    startActivity(ChatFactory.createActicityChatIntent(this, hx_chart_user, hx_chart_userName));

                }
                break;
            case R.id.tv_hx_chart_postman:// 与配送员聊天
                if (TextUtils.isEmpty(hx_chart_postman)) {
                    ToastUtil.showToast(this, getResources().getString(R.string.Rider_offline));
                } else {
                    startActivity(ChatFactory.createActicityChatIntent(this, hx_chart_postman, hx_chart_postmanName));

                }
                break;
            case R.id.tv_main_right:
                printOrderInfo();
                break;

        }
    }


    // 点击地图
    private void choice_Map(View view, final String where) {
        // Offers the map choices for the route. GAODE_MAP builds an amapuri route-plan URI using
        // this app's label and the user coordinates, with poiName_user as the destination name.
        // The "shop" variant uses the shop coordinates but the same destination name. Failing to
        // start the intent shows the install-map toast.
        try {
            MapChoiceWindow menuWindow = new MapChoiceWindow(this,
                    view);
            menuWindow.setmItemsOnClick(new MapChoiceWindow.ItemsOnClick() {
                @Override
                public void itemsOnClick(int selectItem) {
                    switch (selectItem) {

                        case WITH_MAP:

                            setLocation(latEndD_user, lngEndD_user);
                            break;
                        case GAODE_MAP:// 高德地图

                            try {
                                if (where.equals("shop")) {
                                    Intent intent = new Intent("android.intent.action.VIEW",
                                            Uri
                                                    .parse("amapuri://route/plan/?sourceApplication="
                                                            + getApplicationName(mContext) + "&dlat=" + String.valueOf(latEndD_shop) + "&dlon=" + String.valueOf(lngEndD_shop)
                                                            + "&dname=" + poiName_user + "&dev=0&t=3"));
                                    startActivity(intent);
                                } else if (where.equals("user")) {
                                    Intent intent = new Intent("android.intent.action.VIEW",
                                            Uri
                                                    .parse("amapuri://route/plan/?sourceApplication="
                                                            + getApplicationName(mContext) + "&dlat=" + String.valueOf(latEndD_user) + "&dlon=" + String.valueOf(lngEndD_user)
                                                            + "&dname=" + poiName_user + "&dev=0&t=3"));
                                    startActivity(intent);
                                }
                            } catch (Exception ex) {
                                ToastUtil.showToast(mContext, getResources().getString(R.string.Please_install_Gaode_map_first));
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLocation(double latitude, double longitude) {

    }


    private void shipped(final String order) {
    }


    /**
     * Returns the app label shown by the launcher, read through the application's PackageManager,
     * for use as sourceApplication in the route URI.
     */
    private String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }

        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }


    /**
     * Releases the GP print service connection created in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gpPrintUtils != null) {
            gpPrintUtils.unbindConnService();
        }
    }




    /**
     * 初始化其他控件
     */
    private void initOtherView() {
        // Makes the print button visible and attaches the order-action and refund listeners. These
        // replace any listener initView set on the same views.
        tv_main_right.setVisibility(View.VISIBLE);

        // Refusing needs a reason. The popup collects it and passes it to refuseRefund only when
        // the user confirms.
        tv_refund_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomRefusePop refusePop = new CustomRefusePop(OrderDetailActivityV2.this);
                refusePop.show(getResources().getString(R.string.Whether_refund), getResources().getString(R.string.reason_rejection));
                if (null != refusePop) {
                    refusePop.setOnPopConfirmListener(new CustomRefusePop.OnConfirmClickListener() {
                        @Override
                        public void onClick(String reasonStr) {
                            refuseRefund(reasonStr);
                        }
                    });
                }

            }

        });
        // 同意
        tv_refund_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiNewOrderActions.refundAgree(orderNo, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                            if (1 == bean.getStatus().intValue()) {
                                ToastUtil.showToast(mContext, getResources().getString(R.string.Refunded));

                                EventBus.getDefault().post(new CommonEvent(20));
                                getOrderDetail();
                            } else {
                                ToastUtil.showToast(mContext, bean.getError());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                    }
                });
            }

        });

        // Dispatches on the status saved by the last fetch. Status 2 accepts the order, 5 finishes
        // it, and 8 marks it delivered. Any other status opens PartialRefundActivity only when a
        // partial refund is flagged. The extras carry the order number, totals, print bean, shop
        // id, status and full order info.
        tv_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == 2) {
                    applyOrder();
                } else if (status == 5) {
                    finishOrder(orderNo);
                } else if (status == 8) {
                    shipped();
                } else if (isPartCancelApply > 0) {
                    Intent intent = new Intent(mContext, PartialRefundActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("totalMoney", pintInfoBean.getTotalMoney() + "");
                    intent.putExtra("pintInfoBean", pintInfoBean);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("orderStatus", pintInfoBean.getOrderStatus() + "");
                    intent.putExtra("orderInfo",orderInfo);
                    startActivity(intent);
                }
            }
        });
        // Opens the partial refund screen with the same extras as the tv_do path, for any status.
        tv_refund_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PartialRefundActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("totalMoney", pintInfoBean.getTotalMoney() + "");
                intent.putExtra("pintInfoBean", pintInfoBean);
                intent.putExtra("shopId", shopId);
                intent.putExtra("orderStatus", pintInfoBean.getOrderStatus() + "");
                intent.putExtra("orderInfo",orderInfo);
                startActivity(intent);
            }
        });

        // Asks for confirmation in a popup anchored at rootView before the completed order is
        // refunded.
        tvRefundCompletedOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String refundText = getResources().getString(R.string.refund);
                String descText = getResources().getString(R.string.Refund_Completed_Order_Tips);
                DialogFactory.showConfirmPopupWindow(OrderDetailActivityV2.this, refundText, descText,
                        rootView, refundText, new DialogFactory.ConfirmDialogCallBack() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onOk() {
                                refundCompletedOrder();
                            }
                        });

            }
        });
    }


    /**
     * 退款已完成订单
     */
    private void refundCompletedOrder() {
        // Requests a refund of a completed order, sending the sysCustomer resource string as the
        // key and an empty third argument. Status 1 hides the refund button and shows success. No
        // refetch follows. A null bean or status shows a plain failure toast.
        String sysAppKey = getResources().getString(R.string.sysCustomer);
        ApiNewOrderActions.cancelCompletedOrder(orderNo, sysAppKey, "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("退款", responseInfo.result);
                RefundCompletedOrderBean bean = new Gson().fromJson(responseInfo.result, RefundCompletedOrderBean.class);
                if (null != bean && null != bean.getStatus()) {
                    if (bean.getStatus().intValue() == 1) {
                        tvRefundCompletedOrder.setVisibility(View.GONE);
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Refund_Successful));
                    } else {

                        ToastUtil.showToast(mContext, getResources().getString(R.string.Refund_Failed) + ":" + bean.getError());
                    }
                } else {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Refund_Failed));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    //确认订单完成
    private void finishOrder(String orderNo) {
        // Confirms the order as finished with a progress dialog shown. On status 1 it posts the
        // order event and refetches, which shows its own dialog. The error text is shown
        // otherwise.
        sysCommon.showProgressDialog(mContext);
        ApiNewOrderActions.finishOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus().intValue()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Confirm_successful));

                    EventBus.getDefault().post(new CommonEvent(20));

                    getOrderDetail();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    /**
     * 拒绝退款操作
     *
     * @param refuseReason 拒绝理由
     */
    private void refuseRefund(String refuseReason) {

        // Sends the merchant's refusal reason. Success posts the order event and refetches so the
        // status and buttons update, and parse errors are only logged.
        ApiNewOrderActions.refundRefuse(orderNo, refuseReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == bean.getStatus().intValue()) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Refund_rejected));

                        EventBus.getDefault().post(new CommonEvent(20));
                        getOrderDetail();
                    } else {
                        ToastUtil.showToast(mContext, bean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * 接单后是否打印订单
     *
     * @return
     */
    private boolean isAutoPrint() {
        // Reads the auto-print-after-accept preference. It returns false when no context is
        // available or reading throws.
        boolean autoPrint = false;
        try {
            if (sharePreferenceUtils == null) {
                if (null == mContext) {
                    return autoPrint;
                } else {
                    sharePreferenceUtils = new SharePreferenceUtils(mContext);
                }
            }
            autoPrint = SharePreferenceMethodUtils.getNewOrderAutoPrint();
        } catch (Exception e) {
            autoPrint = false;
        }

        return autoPrint;

    }

    /**
     * 接单
     */
    private void applyOrder() {
        // Accepts the order. On status 1 it posts the event and sets isPrintOrder before
        // refetching. That order matters, because the refetch's success handler is where the print
        // happens. A null bean is ignored.
        ApiNewOrderActions.getOrderShopSure(orderNo, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    SureOrderDetailBean bean = new Gson().fromJson(responseInfo.result, SureOrderDetailBean.class);
                    if (null != bean) {

                        if (1 == bean.getStatus().intValue()) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Order_successful));
                            EventBus.getDefault().post(new CommonEvent(20));
                            if (isAutoPrint()) {
                                isPrintOrder = true;
                            }
                            getOrderDetail();
                        } else {
                            ToastUtil.showToast(mContext, bean.getError());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    /**
     * 确认送达
     */
    private void shipped() {
        // Marks the order delivered. On status 1 it posts the order event and refetches, and
        // otherwise it shows the server error.
        ApiNewOrderActions.shipped(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);

                if (1 == bean.getStatus().intValue()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Shipped_successfully));

                    EventBus.getDefault().post(new CommonEvent(20));
                    getOrderDetail();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    /**
     * 根据订单状态设置按钮状态
     */
    private void setView(OrderDetailBean.InfoBean info) {
        // Chooses which action buttons show. With a pending full refund (flag 1), refuse and agree
        // are shown unless the status is 83, 6, 4 or 82, and tv_do is hidden. Otherwise ll_sure is
        // shown and tv_do is labeled by status. A completed order (9) gets the refund button only
        // when that preference is "1", and everything else hides ll_sure.
        if ((8 == info.getOrderStatus()) || (info.getIsRefundApply() != null && 1 == info.getIsRefundApply().intValue()) || (2 == info.getOrderStatus()) || (5 == info.getOrderStatus()) || (isPartCancelApply > 0)) {

            if (info.getIsRefundApply() != null && 1 == info.getIsRefundApply().intValue()) {

                if (83 == info.getOrderStatus() || 6 == info.getOrderStatus() || 4 == info.getOrderStatus()||82 == info.getOrderStatus()) {
                    tv_refund_refuse.setVisibility(View.GONE);
                    tv_refund_agree.setVisibility(View.GONE);
                } else {

                    tv_refund_refuse.setVisibility(View.VISIBLE);
                    tv_refund_agree.setVisibility(View.VISIBLE);
                }
                tv_do.setVisibility(View.GONE);
            } else {
                tv_refund_refuse.setVisibility(View.GONE);
                tv_refund_agree.setVisibility(View.GONE);

                ll_sure.setVisibility(View.VISIBLE);
                if (isPartCancelApply > 0) {
                    tv_refund_info.setVisibility(View.VISIBLE);
                }
                switch (info.getOrderStatus()) {
                    case 2:
                        // 表示需要接单
                        tv_do.setVisibility(View.VISIBLE);
                        tv_do.setText(getResources().getString(R.string.Confirm_order));
                        break;
                    case 5:
                        // Status 5 shows Confirmed_pickup only for pickup orders when pickup
                        // verification is "1"; clicking it calls finishOrder. All other status 5
                        // orders hide tv_do.
                        if (1 == isZiQu) {
                            //自取订单：1需要验证 0不需要验证
                            String hasZiQuVerification = SharePreferenceMethodUtils.getHasZiQuVerification();
                            if (!TextUtils.isEmpty(hasZiQuVerification) && hasZiQuVerification.equals("1")) {
                                tv_do.setVisibility(View.VISIBLE);
                                tv_do.setText(getResources().getString(R.string.Confirmed_pickup));
                            } else {
                                tv_do.setVisibility(View.GONE);
                            }

                        } else {
                            tv_do.setVisibility(View.GONE);
                        }
                        break;
                    case 8: // 确认送达
                        tv_do.setVisibility(View.VISIBLE);
                        tv_do.setText(getResources().getString(R.string.Confirm_delivery));
                        break;
                    default:
                        tv_do.setVisibility(View.GONE);
                        break;
                }

            }
        } else if ("1".equals(SharePreferenceMethodUtils.getCanRefundCompletedOrder()) && 9 == info.getOrderStatus()) {
            // 可退款已完成订单
            tvRefundCompletedOrder.setVisibility(View.VISIBLE);
        } else {
            ll_sure.setVisibility(View.GONE);
        }
    }

    private void setView2(int status, int isRefundApply) {
        if ((8 == status) || (1 == isRefundApply) || (2 == status) || (5 == status) || (isPartCancelApply > 0)) {
            ll_sure.setVisibility(View.VISIBLE);
            if (isPartCancelApply > 0) {
                tv_refund_info.setVisibility(View.VISIBLE);
            }
            // 可能出现多个按钮同时出现
            switch (status) {
                case 2:
                    // 表示需要接单
                    tv_do.setVisibility(View.VISIBLE);
                    tv_do.setText(getResources().getString(R.string.Confirm_order));
                    break;
                case 5:
                    if (1 == isZiQu) {
                        if (SharePreferenceMethodUtils.getHasZiQuVerification().equals("1")) {
                            tv_do.setVisibility(View.VISIBLE);
                            tv_do.setText(getResources().getString(R.string.Confirmed_pickup));
                        }
                    } else {
                        tv_do.setVisibility(View.GONE);
                    }
                    break;
                case 8:
                    tv_do.setVisibility(View.VISIBLE);
                    tv_do.setText(getResources().getString(R.string.Confirm_delivery));
                    break;
                default:
                    tv_do.setVisibility(View.GONE);
                    break;
            }
            if (1 == isRefundApply) {
                tv_refund_refuse.setVisibility(View.VISIBLE);
                tv_refund_agree.setVisibility(View.VISIBLE);
            } else {
                tv_refund_refuse.setVisibility(View.GONE);
                tv_refund_agree.setVisibility(View.GONE);
            }

        } else {
            ll_sure.setVisibility(View.GONE);
        }
    }


}
