/*
 * Abstract base screen that loads one order by number and shows its details, leaving
 * status-specific behaviour to subclasses. onCreate binds the views, reads the intent extras and
 * prepares the Bluetooth printer, then requests the order through ApiNewOrderActions.getOrderInfo.
 * The success callback parses the JSON with Gson, fills the views, shows or hides sections, and
 * stores the coordinates, status and order number in fields. It also fills pintInfoBean for
 * printing, then calls the setView and setListener hooks. Clicks go back, open a map chooser, pass
 * the order number to shipped(), or print the bean a configured number of times; onDestroy unbinds
 * the GP print service.
 */
package com.jalvavik.bdsh.activity.NewOrder;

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

import com.common.BTPrint.BTPrintUtils;
import com.common.BTPrint.GPPrintUtils;
import com.common.GPPrint.PintInfoBean;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.OrderDetailAdapter;
import com.jalvavik.bdsh.adapter.RoomAdapter;
import com.jalvavik.bdsh.api.ApiNewOrderActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.OrderDetailBean;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.MapChoiceWindow;
import com.jalvavik.bdsh.views.MyListView;
import com.jalvavik.shop.bean.GameAwardBean;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public abstract class OrderDetailBaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the "orderNo" intent extra in initData and sent to getOrderInfo; onCreate runs
     * initData before getOrderDetail so the request sees it. If the extra is absent,
     * getStringExtra returns null and replaces the "" default.
     */
    protected String orderNo = "";

    /**
     * Taken from the "type" intent extra; the success callback only compares it with "已完成" to
     * decide whether the buyer phone row is hidden. The print branch of onClick declares a local
     * of the same name that shadows this field.
     */
    protected String type = "";

    /**
     * Hidden for finished orders once the configured number of hours has passed since the postman
     * finished.
     */
    private LinearLayout ll_buyer_phone;

    private TextView tv_back;
    /**
     * Bound in initView; this class sets no text or listener on it.
     */
    protected TextView tv_do;

    private TextView tv_main_title;
    private TextView tv_shopname,tv_name,tv_phone,tv_address,tv_post_name,tv_post_phone,tv_order_time,tv_timename,tv_status,tv_number,tv_total_price,tv_packetPrice;
    /**
     * Set only when the order carries a non-empty pay type; otherwise the layout's own text stays.
     */
    protected TextView tv_paytypename;
    /**
     * Filled from the game awards in the response; award types 3 and 4 both write tv_huodong_shou,
     * so the later one in the list wins.
     */
    private TextView tv_huodong_zeng,tv_huodong_jian,tv_huodong_shou;
    //平台优惠,商家优惠,商家收入
    protected TextView tv_platform_discount,tv_shop_discount,tv_income;

    /**
     * Looked up with an id from com.common.zxing.R and scrolled back to the top 100 ms after the
     * goods list is attached.
     */
    private ScrollView scrollView;
    private LinearLayout ll_huodong_jian,ll_huodong_shou,ll_huodong_zeng,ll_huodong;
    /**
     * Both refund buttons are bound in initView; nothing in this class attaches listeners to them.
     */
    protected TextView tv_refund_agree;
    protected TextView tv_refund_refuse;


    private ListView lv_room;
    /**
     * Created lazily on the first response that has specs; setHeight reads it, so it must be
     * non-null before setHeight runs.
     */
    private RoomAdapter roomAdapter;

    /**
     * tv_tuikuan becomes visible when the refund-apply flag is 1 or 2 and shows the reason or a
     * placeholder.
     */
    private TextView tv_beizhu,tv_delivery_time,tv_delivery_price,tv_discount,tv_tuikuan, tv_Total;
    private LinearLayout ll_post,ll_room;
    protected LinearLayout ll_beizhu,ll_address,ll_delivery;
    protected LinearLayout ll_delivery_time, ll_discount;
    /**
     * A tap here calls shipped() with the order number taken from the response.
     */
    protected LinearLayout ll_sure;

    private MyListView mylistview;
    /**
     * Replaced by a new adapter on every successful response.
     */
    private OrderDetailAdapter orderDetailAdapter;

    /**
     * Created once with the activity and filled field by field in the success callback, so a print
     * before the response arrives sends whatever defaults PintInfoBean has.
     */
    private PintInfoBean pintInfoBean = new PintInfoBean();
    /**
     * Created at the end of onCreate and unbound in onDestroy only when non-null.
     */
    private GPPrintUtils gpPrintUtils = null;
    /**
     * Singleton from BTPrintUtils.getInstance; initData calls init only when it has no service
     * yet.
     */
    private BTPrintUtils btPrintUtils = null;

    //是否打印二维码
    protected boolean QRcode = false;

    //右上角的打印
    public TextView tv_main_right;

    /**
     * Copied from the order status in the response just before setView receives the same value.
     */
    protected int status;



    /**
     * Order number as returned by the server, not the one requested; it stays null until a
     * successful response, and ll_sure passes it to shipped().
     */
    private String order;

    //地理位置
    //商家地址
    protected Double latEndD_shop = 0.0, lngEndD_shop = 0.0;
    //买家地址
    protected Double latEndD_user = 0.0, lngEndD_user = 0.0;

    /**
     * The shop coordinates and these start coordinates keep 0.0 in this class; only the buyer
     * coordinates are assigned, from the response.
     */
    protected Double latStartD = 0.0, lngStartD = 0.0;
    /**
     * poiName_user is set to the order address and is the destination name in both map route URIs.
     */
    private String poiName_shop = "", poiName_user = "";
    /**
     * choice_Map matches popup position 1 with a literal rather than this constant; that position
     * calls setLocation with the buyer coordinates.
     */
    protected final static int WITH_MAP = 1;

    //高德地图
    protected final static int GAODE_MAP = 2;

    /**
     * Created in initData; this class reads nothing from it.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    //餐具价格\餐具份数
    protected Double canJuPrice = 0.0;
    /**
     * Overwritten only when the response value is non-null, so it keeps 0.0 (or the earlier value)
     * otherwise.
     */
    protected Double originalYunFeiShop = 0.0;
    protected Integer canJuCount = 0;
    private String shopId = "";

    /**
     * Order matters: views must exist before the request callback writes to them, and initData
     * must set orderNo before getOrderDetail sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();

        getOrderDetail();

        gpPrintUtils = new GPPrintUtils(this);
    }

    @Override
    public void initView() {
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
        tv_post_name = (TextView) findViewById(R.id.tv_post_name);
        tv_post_phone = (TextView) findViewById(R.id.tv_post_phone);
        tv_paytypename = (TextView) findViewById(R.id.tv_paytypename);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_timename = (TextView) findViewById(R.id.tv_timename);


        tv_platform_discount = (TextView) findViewById(R.id.tv_platform_discount);
        tv_income = (TextView) findViewById(R.id.tv_income);//商家收入



        tv_delivery_time = (TextView) findViewById(R.id.tv_delivery_time);
        tv_shop_discount = (TextView) findViewById(R.id.tv_shop_discount);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        ll_delivery_time = (LinearLayout) findViewById(R.id.ll_delivery_time);
        ll_discount = (LinearLayout) findViewById(R.id.ll_discount);
        ll_post = (LinearLayout) findViewById(R.id.ll_post);
        ll_room = (LinearLayout) findViewById(R.id.ll_room);
        tv_tuikuan = (TextView) findViewById(R.id.tv_tuikuan);
        ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_delivery = (LinearLayout) findViewById(R.id.ll_delivery);
        lv_room = (ListView) findViewById(R.id.lv_room);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_number = (TextView) findViewById(R.id.tv_number);
        scrollView = (ScrollView) findViewById(com.common.zxing.R.id.scrollView);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_packetPrice = (TextView) findViewById(R.id.tv_packetPrice);

        ll_huodong = (LinearLayout) findViewById(R.id.ll_huodong);
        ll_huodong_jian = (LinearLayout) findViewById(R.id.ll_huodong_jian);
        ll_huodong_shou = (LinearLayout) findViewById(R.id.ll_huodong_shou);
        ll_huodong_zeng = (LinearLayout) findViewById(R.id.ll_huodong_zeng);


        ll_buyer_phone = (LinearLayout) findViewById(R.id.ll_buyer_phone);

        tv_huodong_shou = (TextView) findViewById(R.id.tv_huodong_shou);
        tv_huodong_jian = (TextView) findViewById(R.id.tv_huodong_jian);
        tv_huodong_zeng = (TextView) findViewById(R.id.tv_huodong_zeng);

        tv_refund_refuse = (TextView) findViewById(R.id.tv_refund_refuse);
        tv_refund_agree = (TextView) findViewById(R.id.tv_refund_agree);

        tv_main_title.setText(getResources().getString(R.string.order_details));
        tv_main_right.setText(getResources().getString(R.string.print));

        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        ll_sure.setOnClickListener(this);

        // Called last so subclasses can bind extra views after all base views are found.
        initOtherView();
    }

    /**
     * Hook for subclasses to bind their own views; runs at the end of initView, before initData.
     */
    protected abstract void initOtherView() ;

    /**
     * Sizes lv_room to show every row inside the ScrollView without scrolling itself. Each row is
     * built from roomAdapter, measured with unspecified specs (measure(0, 0)), and the heights are
     * summed; three rows of 120 px give a height of 360 px. Row dividers are not added.
     */
    public void setHeight() {
        int totalHeight = 0;
        int count = roomAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = roomAdapter.getView(i, null, lv_room);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = lv_room.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = totalHeight;
        lv_room.setLayoutParams(params);

    }

    /**
     * Empty hook, called from the success callback right after setView.
     */
    protected void setListener() {
    }

    /**
     * Shows a progress dialog and requests the order asynchronously; both callbacks hide the
     * dialog, and the success path hides it only after all views and the print bean are filled.
     */
    protected void getOrderDetail() {

        sysCommon.showProgressDialog(this);
        ApiNewOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单详情" + responseInfo.result.toString());
                Gson gson = new Gson();
                OrderDetailBean detail = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                // Status 1 marks a usable response; any other value shows the server's error text
                // as a toast.
                if (1 == detail.getStatus()) {
                    if (!TextUtils.isEmpty(detail.getInfo().getShopName())) {
                        tv_shopname.setText(detail.getInfo().getShopName());
                    }
                    shopId = detail.getInfo().getShopId() + "";

                    //餐具价格/餐具数
                    canJuPrice = detail.getInfo().getCanJuPrice();
                    canJuCount = detail.getInfo().getCanJuCount();
                    tv_name.setText(detail.getInfo().getBuyer() + "");
                    tv_phone.setText(detail.getInfo().getTelephone() + "");
                    tv_number.setText(detail.getInfo().getOrderNo());
                    tv_address.setText(detail.getInfo().getAddress() + "");

                    // Money fields are shown as the stored currency unit followed by the value
                    // rounded to two places with DoubleUtil.round.
                    tv_Total.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(detail.getInfo().getTotalPrice(), 2));

                    tv_platform_discount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(detail.getInfo().getPlatformAwardMoney(), 2));
                    tv_shop_discount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(detail.getInfo().getShopAwardMoney(), 2));
                    tv_income.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(detail.getInfo().getShopMoney(), 2));

                    //客户地址
                    poiName_user = detail.getInfo().getAddress();
                    //用户坐标
                    latEndD_user = detail.getInfo().getLat();
                    lngEndD_user = detail.getInfo().getLng();

                    tv_total_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(detail.getInfo().getTotalGoodsMoney(), 2));
                    if (detail.getInfo().getOriginalYunFeiShop() != null) {
                        originalYunFeiShop = detail.getInfo().getOriginalYunFeiShop();
                    }

                    // Only a positive award is shown rounded; zero or a negative value shows the
                    // unit followed by "0.0".
                    if(0<detail.getInfo().getAwardMoney()){
                        tv_discount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(detail.getInfo().getAwardMoney(), 2));
                    }else {
                        tv_discount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + "0.0");
                    }


                    // A null or non-positive packet price also shows "0.0".
                    if (detail.getInfo().getPacketPrice()!=null&&detail.getInfo().getPacketPrice()>0){
                        tv_packetPrice.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(detail.getInfo().getPacketPrice(), 2));
                    }else {
                        tv_packetPrice.setText(SharePreferenceMethodUtils.getCurrencyUnit() + "0.0");
                    }



                    // For the printed shop name: when a language is stored and it is not "cn", and
                    // the shop has a language JSON, the translated name from LanguageUtils is
                    // used. If the translation comes back null, the plain shop name is used
                    // instead.
                    String currLang = SharePreferenceMethodUtils.getSysSameLanguage();//多语言
                    String addPrintStoreName = "";
                    if (ValidateUtil.isNotNull(currLang) && !currLang.equals("cn") && ValidateUtil.isNotNull(detail.getInfo().getShopNameLang())) {
                        addPrintStoreName = LanguageUtils.getGsonString(detail.getInfo().getShopNameLang());
                        if (ValidateUtil.isNull(addPrintStoreName))
                            addPrintStoreName = detail.getInfo().getShopName();
                    } else {
                        addPrintStoreName = detail.getInfo().getShopName();
                    }
                    pintInfoBean.setTitle(addPrintStoreName);
                    pintInfoBean.setShopPhone(detail.getInfo().getShopPhone());
                    // The discount-tip flag is stored as a string by concatenation.
                    pintInfoBean.isZhekou = SharePreferenceMethodUtils.getIsShowZheKouTip() + "";
                    pintInfoBean.setBuyer(detail.getInfo().getBuyer());
                    pintInfoBean.setBuyerPhone(detail.getInfo().getTelephone());
                    pintInfoBean.setBuyerAddress(detail.getInfo().getAddress());
                    pintInfoBean.setBuyerRoomAddress(detail.getInfo().getAddress2());
                    pintInfoBean.setOrderNo(detail.getInfo().getOrderNo());

                    pintInfoBean.setCanJuCount(detail.getInfo().getCanJuCount());
                    pintInfoBean.setCanJuPrice(detail.getInfo().getCanJuPrice());
                    pintInfoBean.setOrderPreNo(detail.getInfo().getPreDayNo() + "");
                    pintInfoBean.setPacketPrice(detail.getInfo().getPacketPrice());
                    pintInfoBean.setIsZiQu(detail.getInfo().getIsZiQu());

                    // Creation time is formatted once and reused for tv_order_time further down.
                    String time = DateTimeUtils.timeStamp2Date(detail.getInfo().getCreateTime());
                    pintInfoBean.setOrderTime(time);
                    order = detail.getInfo().getOrderNo();

                    // A non-zero pickup/delivery time is formatted; zero falls back to "尽快送达". The
                    // string check cannot be empty because concatenation always yields text.
                    String canJuTime = "";
                    if (0 != detail.getInfo().getZiQuTime() && !TextUtils.isEmpty(detail.getInfo().getZiQuTime()+"")) {
                        canJuTime = DateTimeUtils.timeStamp2Date(detail.getInfo().getZiQuTime());
                    }else {
                        canJuTime = "尽快送达";
                    }

                    // When the period-choice setting is "1" and the order has a time slot, the
                    // slot text is printed; otherwise the time computed above is printed.
                    String isTime = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
                    if (ValidateUtil.isNotNull(isTime)&&isTime.equals("1")&& ValidateUtil.isNotNull( detail.getInfo().getDeliveryTimeSlot())){
                        pintInfoBean.setWantTime(detail.getInfo().getDeliveryTimeSlot());
                    }else {
                        pintInfoBean.setWantTime(canJuTime);
                    }
                    // Totals are passed to the print bean as raw strings, not rounded like the
                    // screen values.
                    pintInfoBean.setTotalCount("" + detail.getInfo().getTotalCount());
                    pintInfoBean.setTotalMoney("" + detail.getInfo().getTotalMoney());
                    pintInfoBean.setPayMoney("" + detail.getInfo().getTotalPrice());
                    pintInfoBean.setDeliveryMoney("" + detail.getInfo().getDeliveryPrice());
                    pintInfoBean.setAwardMoney("" + detail.getInfo().getAwardMoney());
                    pintInfoBean.setNote("" + detail.getInfo().getNote());
                    pintInfoBean.setIsAppointment(detail.getInfo().getIsAppointment());

                    // The print footer note comes from local preferences, not from the order.
                    String desc = SharePreferenceMethodUtils.getPrintNote();//在本地获取打印页面的备注信息
                    pintInfoBean.setDescs(desc);


                    // Status names containing "配送或到店" are replaced: a self-pickup order (IsZiQu 1)
                    // shows a wait-for-customer text, and any other order shows a wait-for-courier
                    // text.
                    if (detail.getInfo().getOrderStatusName().contains("配送或到店")) {
                        if (1 == detail.getInfo().getIsZiQu()) {
                            tv_status.setText("等待顾客到店消费~");
                        } else {
                            tv_status.setText("等待配送员接单~");
                        }
                    } else {
                        tv_status.setText(detail.getInfo().getOrderStatusName());
                    }
                    //用户申请退款
                    if (null != detail.getInfo().getIsRefundApply() && 1 == detail.getInfo().getIsRefundApply()) {
                        tv_status.setText("用户申请退款");
                        tv_tuikuan.setVisibility(View.VISIBLE);
                        tv_tuikuan.setText("退款原因 : " + (TextUtils.isEmpty(detail.getInfo().getCancelReason()) ? "当前用户未输入退款原因" : detail.getInfo().getCancelReason()));
                    }

                    if (null != detail.getInfo().getIsRefundApply() && 2 == detail.getInfo().getIsRefundApply()) {
                        tv_tuikuan.setVisibility(View.VISIBLE);
                        tv_tuikuan.setText("退款原因 : " + (TextUtils.isEmpty(detail.getInfo().getCancelReason()) ? "当前用户未输入退款原因" : detail.getInfo().getCancelReason()));
                    }

                    // setView receives 0 for the refund flag when the response has none, so
                    // subclasses always get an int.
                    status = detail.getInfo().getOrderStatus();
                    //设置状态
                    setView(detail.getInfo().getOrderStatus(), null != detail.getInfo().getIsRefundApply() ? detail.getInfo().getIsRefundApply() : 0);
                    setListener();

                    // The pay type "yiyi" redirects to the second pay type field; the resulting
                    // code is turned into a display name by OrderUtils. When no code is present,
                    // the print bean gets "" and the text view is untouched.
                    String payType = "";
                    String param = detail.getInfo().getPayType();
                    if (!StringUtils.isEmpty(param) && param.equals("yiyi")) {
                        param = detail.getInfo().getPayType2();
                    }
                    if (!StringUtils.isEmpty(param)) {
                        payType = OrderUtils.getPayTypeName(OrderDetailBaseActivity.this, param);
                        tv_paytypename.setText(payType);
                    }
                    pintInfoBean.setPayType(payType);


                    // The first response with specs creates the adapter, measures it and attaches
                    // it. A later response re-measures and notifies the existing adapter. No specs
                    // hides the whole room section.
                    if (detail.getInfo().getSpecs() != null && detail.getInfo().getSpecs().size() > 0) {
                        if (roomAdapter == null) {
                            roomAdapter = new RoomAdapter(OrderDetailBaseActivity.this, detail.getInfo().getSpecs());
                            setHeight();
                            lv_room.setAdapter(roomAdapter);
                        } else {
                            setHeight();
                            roomAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ll_room.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(detail.getInfo().getNote())) {
                        ll_beizhu.setVisibility(View.VISIBLE);
                        tv_beizhu.setText((detail.getInfo().getNote()));
                    } else {
                        ll_beizhu.setVisibility(View.GONE);
                    }
                    // 1 - IsZiQu == 0 means IsZiQu is 1 (self-pickup). The address and delivery
                    // blocks are hidden and the time row shows the pickup time, or is hidden when
                    // the time is 0.
                    if (1 - detail.getInfo().getIsZiQu() == 0) {
                        ll_address.setVisibility(View.GONE);
                        tv_timename.setText("自取时间" + ":");
                        if (0 != detail.getInfo().getZiQuTime() && !TextUtils.isEmpty(detail.getInfo().getZiQuTime() + "")){
                            tv_delivery_time.setText(DateTimeUtils.getLongToDateTime(detail.getInfo().getZiQuTime()));
                        }else {
                            ll_delivery_time.setVisibility(View.GONE);
                        }
                        ll_delivery.setVisibility(View.GONE);
                    } else {
                        //如果订单状态是已完成状态
                        if ("订单已完成".equals(detail.getInfo().getOrderStatusName())) {
                            if (!TextUtils.isEmpty(detail.getInfo().getPostmanFinishTime()+"")&&0!=detail.getInfo().getPostmanFinishTime()){
                                //送达结束的订单查看的是订单完成时间
                                tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(detail.getInfo().getPostmanFinishTime()) + "");
                            }else {

                               tv_delivery_time.setText("尽快送达");
                            }
                        } else {
                            tv_timename.setText("要求送达时间:");
                            if (0 != detail.getInfo().getZiQuTime() && !TextUtils.isEmpty(detail.getInfo().getZiQuTime()+"")){
                            tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(detail.getInfo().getZiQuTime()));
                            }else {
                                tv_delivery_time.setText("尽快送达");
                            }
                        }
                        // The delivery price is shown as the raw value after the currency unit,
                        // without the rounding used elsewhere.
                        tv_delivery_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + detail.getInfo().getDeliveryPrice());

                        ll_delivery.setVisibility(View.VISIBLE);
                    }

                    // Each award becomes a line such as "已满30减5" (type 1, threshold 30, award 5)
                    // on screen and in gamesList for printing. Type 1 goes to the reduction row
                    // and type 2 to the gift row. Types 3 and 4 share the third row. Any row whose
                    // text is still empty after the loop is hidden.
                    List<String> gamesList = new ArrayList<>();//打印活动
                    if (detail.getInfo().getGameAward() != null) {
                        ll_huodong.setVisibility(View.VISIBLE);
                        for (int i = 0; i < detail.getInfo().getGameAward().size(); i++) {
                            if (((GameAwardBean) detail.getInfo().getGameAward().get(i)).getGameType() == 1) {
                                tv_huodong_jian.setText("已满" + ((GameAwardBean) detail.getInfo().getGameAward().get(i)).getRang() + "减" + ((GameAwardBean) detail.getInfo().getGameAward().get(i)).getAward());
                                gamesList.add(tv_huodong_jian.getText()+"");
                            } else if (((GameAwardBean) detail.getInfo().getGameAward().get(i)).getGameType() == 2) {
                                tv_huodong_zeng.setText("已满" + ((GameAwardBean) detail.getInfo().getGameAward().get(i)).getRang() + "赠" + ((GameAwardBean) detail.getInfo().getGameAward().get(i)).getGoodsName());
                                gamesList.add(tv_huodong_zeng.getText()+"");
                            } else if (((GameAwardBean) detail.getInfo().getGameAward().get(i)).getGameType() == 3) {
                                tv_huodong_shou.setText("已满" + ((GameAwardBean) detail.getInfo().getGameAward().get(i)).getRang() + "减" + ((GameAwardBean) detail.getInfo().getGameAward().get(i)).getAward());
                                gamesList.add(tv_huodong_shou.getText()+"");
                            } else if (((GameAwardBean) detail.getInfo().getGameAward().get(i)).getGameType() == 4) {
                                tv_huodong_shou.setText("已满" + ((GameAwardBean) detail.getInfo().getGameAward().get(i)).getRang() + "赠" + ((GameAwardBean) detail.getInfo().getGameAward().get(i)).getGoodsName());
                                gamesList.add(tv_huodong_shou.getText()+"");
                            }
                        }
                        if (TextUtils.isEmpty(tv_huodong_jian.getText()+"")){
                            ll_huodong_jian.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(tv_huodong_zeng.getText()+"")){
                            ll_huodong_zeng.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(tv_huodong_shou.getText()+"")){
                            ll_huodong_shou.setVisibility(View.GONE);
                        }

                    }else{
                        ll_huodong.setVisibility(View.GONE);
                    }
                    // Courier name and phone are shown only for order status 19, 7, 8, 21, 13, 51
                    // or 9; any other status hides the courier block.
                    if (19 == detail.getInfo().getOrderStatus() || 7 == detail.getInfo().getOrderStatus() ||
                            8 == detail.getInfo().getOrderStatus() ||
                            21 == detail.getInfo().getOrderStatus() ||
                            13 == detail.getInfo().getOrderStatus() ||
                            51 == detail.getInfo().getOrderStatus() ||
                            9 == detail.getInfo().getOrderStatus()) {
                        tv_post_name.setText(detail.getInfo().getPostmanName());
                        tv_post_phone.setText(detail.getInfo().getPostmanPhone());
                    } else {
                        ll_post.setVisibility(View.GONE);
                    }

                    tv_order_time.setText(time);


                    // For the "已完成" list, the buyer phone row is hidden once now minus the postman
                    // finish time exceeds shopCanSee × 3,600,000; shopCanSee 24 gives 86,400,000.
                    // The product is int arithmetic, so values above 596 wrap. With shopCanSee 0,
                    // any positive gap hides the row.
                    if ("已完成".equals(type)) {

                        long now = Long.parseLong(DateTimeUtils.timeStamp());
                        int shopCanSee = SharePreferenceMethodUtils.getShopCanSeeUserInfo();
                        if (detail.getInfo().getPostmanFinishTime()!=null){
                            if (now - detail.getInfo().getPostmanFinishTime() > 60 * 60 * 1000 * shopCanSee) {
                                ll_buyer_phone.setVisibility(View.GONE);
                            }
                        }
                    }
                    orderDetailAdapter = new OrderDetailAdapter(OrderDetailBaseActivity.this, detail.getInfo().getGoods());
                    mylistview.setAdapter(orderDetailAdapter);
                    // Delayed 100 ms so the scroll to the top happens after the newly attached
                    // goods list has been laid out.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, 0);
                        }
                    }, 100);
                    // Builds one print line per non-null goods item with name, discount flag,
                    // price, count and SKU; specs and attributes are copied only when present. The
                    // translated name is used as is, without the shop name's fallback. The list
                    // and gamesList reach the bean only when the order has goods.
                    List<OrderDetailBean.InfoBean.GoodsBean> goodsDataList = detail.getInfo().getGoods();
                    if (goodsDataList != null && goodsDataList.size() > 0) {
                        List<PintInfoBean.PintDetailBean> pintDetailBeanList = new ArrayList<>();
                        for (int i = 0; i < goodsDataList.size(); i++) {
                            if (goodsDataList.get(i) == null) {
                                continue;
                            }
                            PintInfoBean.PintDetailBean detailBean = new PintInfoBean.PintDetailBean();
                            goodsDataList.get(i).getName();
                            //商品规格
                            if (ValidateUtil.isNotNull(goodsDataList.get(i).getSpecs())) {
                                detailBean.setSpecs(goodsDataList.get(i).getSpecs());
                            }
                            if (ValidateUtil.isNotNull(goodsDataList.get(i).getGoodsAttrVals())) {
                                detailBean.setAttrVals(goodsDataList.get(i).getGoodsAttrVals());
                            }
                            String addPrintGoodsName2 = "";
                            if (ValidateUtil.isNotNull(currLang) && !currLang.equals("cn") &&
                                    ValidateUtil.isNotNull(goodsDataList.get(i).getNameLang())) {
                                addPrintGoodsName2 = LanguageUtils.getGsonString(goodsDataList.get(i).getNameLang());
                            } else {
                                addPrintGoodsName2 = goodsDataList.get(i).getName();
                            }

                            detailBean.setName(addPrintGoodsName2);
                            detailBean.isZheKou = goodsDataList.get(i).isZhekou + "";
                            detailBean.setPrice(goodsDataList.get(i).getGoodsPrice() + "");
                            detailBean.setNum(goodsDataList.get(i).getTotalCount() + "");
                            detailBean.setSkuid(goodsDataList.get(i).getSkuid());
                            pintDetailBeanList.add(detailBean);

                        }
                        pintInfoBean.setList(pintDetailBeanList);
                        pintInfoBean.setGamesList(gamesList);
                    }


                } else {
                    ToastUtil.showToast(mContext, detail.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, "网络连接错误,请重试");

            }
        });
    }

    @Override
    public void initData() {

        sharePreferenceUtils = new SharePreferenceUtils(this);
        orderNo = getIntent().getStringExtra("orderNo");
        type = getIntent().getStringExtra("type");
        btPrintUtils = BTPrintUtils.getInstance();

        if (btPrintUtils.getmService() == null) {
            btPrintUtils.init(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_address:
                choice_Map(v, "user");
                break;
            case R.id.ll_sure:
                shipped(order);

                break;

            case R.id.tv_main_right:
                // When the stored Bluetooth flag is false, the saved printer address is connected
                // before printing. The copy count comes from settings: "3" prints three times, "0"
                // or a negative number prints nothing, and a non-numeric value throws and prints
                // once from the catch. A format of "通用" uses Print_Ex; any other format uses
                // Print_ExV2.
                boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();
                if (!isLJ) {
                    String bluetoothAddr = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                    btPrintUtils.connect(bluetoothAddr);
                }
                if (pintInfoBean == null) {
                    ToastUtil.showToast(this, "请稍后再试");
                    return;
                }
                if (btPrintUtils != null) {

                    String num = SharePreferenceMethodUtils.getPrintNum();
                    String type = SharePreferenceMethodUtils.getPrintFormat(getResources().getString(R.string.Universal));
                    try {
                        Integer number = Integer.parseInt(num);
                        if (number > 0) {

                            for (int i = 0; i < number; i++) {
                                if (type.equals("通用")) {
                                    btPrintUtils.Print_Ex(pintInfoBean, QRcode);
                                } else {
                                    btPrintUtils.Print_ExV2(pintInfoBean, QRcode);
                                }
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        if (type.equals("通用")) {
                            btPrintUtils.Print_Ex(pintInfoBean, QRcode);
                        } else {
                            btPrintUtils.Print_ExV2(pintInfoBean, QRcode);
                        }
                    }


                }
                break;
        }
    }

    /**
     * Opens a map chooser anchored at v. Position 1 hands the buyer coordinates to setLocation.
     * Position GAODE_MAP launches an Amap route URI to the shop or buyer coordinates, chosen by
     * where, with dev=0 and t=3. Other positions do nothing. If no app handles the intent,
     * startActivity throws and the catch asks the user to install Amap.
     */
    private void choice_Map(View v, final String where) {
        try {
            final MapChoiceWindow mw = new MapChoiceWindow(this, v);
            mw.setmItemsOnClick(new MapChoiceWindow.ItemsOnClick() {
                @Override
                public void itemsOnClick(int position) {
                    Intent intent;
                    switch (position) {
                        case 1:
                            setLocation(latEndD_user, lngEndD_user);
                            break;
                        case GAODE_MAP:
                            try {
                                if (where.equals("shop")) {
                                    intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(mContext)
                                                    + "&dlat=" + latEndD_shop
                                                    + "&dlon=" + lngEndD_shop
                                                    + "&dname=" + poiName_user
                                                    + "&dev=0" + "&t=" + 3));
                                    startActivity(intent);

                                } else if (where.equals("user")) {
                                    intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(mContext)
                                                    + "&dlat=" + latEndD_user
                                                    + "&dlon=" + lngEndD_user
                                                    + "&dname=" + poiName_user
                                                    + "&dev=0" + "&t=" + 3));
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(mContext, "请先安装高德地图!");
                            }
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook for the first map choice; subclasses decide what to do with the coordinates.
     */
    protected void setLocation(double latEndD, double lngEndD) {
    }


    /**
     * Empty hook for the ll_sure tap; it receives the order number from the response, or null
     * before one arrived.
     */
    protected void shipped(String order) {
    }


    /**
     * Returns the app's label from PackageManager, used as sourceApplication in the Amap route
     * URI.
     */
    private String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gpPrintUtils != null) {
            gpPrintUtils.unbindConnService();
        }
    }

    /**
     * Empty hook called once per successful response with the order status and the refund flag (0
     * when absent), before setListener.
     */
    protected void setView(int orderStatus, int isRefundApply) {
    }

}
