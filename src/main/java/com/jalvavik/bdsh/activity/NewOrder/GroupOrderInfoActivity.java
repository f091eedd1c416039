/*
 * Loads one order's detail from the server and shows its order number, first goods item, count,
 * creation time, price and image. onCreate binds the views, then initView sets the title and
 * builds the price formatter, then initData reads the order number from the launching intent and
 * starts the request. The asynchronous callback parses the JSON reply and, on status 1 with
 * non-null info, fills the views through setOrderInfoData, which relies on the formatter initView
 * created.
 */
package com.jalvavik.bdsh.activity.NewOrder;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiNewOrderActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.OrderDetailBean;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.NumberFormat;

public class GroupOrderInfoActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_goodsName)
    TextView tvGoodsName;
    @BindView(R.id.tv_orderCount)
    TextView tvOrderCount;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.img_goods)
    ImageView imgGoods;
    @BindView(R.id.rl_goodsInfo)
    RelativeLayout rlGoodsInfo;
    /**
     * Limits the price to two fraction digits, so 3.14159 is shown as "3.14" and 12.5 stays
     * "12.5"; built in initView, before any reply can arrive.
     */
    private NumberFormat nf;

    /**
     * 订单信息
     */
    private String orderNo = "", goodsName = "";
    private Double totalPrice = 0.0;
    private int totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_order_info);
        // Binding must follow setContentView so the annotated views exist, and precede initView,
        // which writes to tvTitle.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tvTitle.setText(getResources().getString(R.string.order_details));
        nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
    }

    @Override
    public void initData() {
        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        getOrderDetail();
    }

    public class EXTRA_CODE {
        public static final String S_ORDER_NO = "orderNo";
    }

    /**
     * 获取订单详情
     */
    protected void getOrderDetail() {
        // The dialog opened here is closed in both callbacks, including when the status is 1 but
        // info is null and nothing is drawn.
        sysCommon.showProgressDialog(GroupOrderInfoActivity.this);
        ApiNewOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单详情" + responseInfo.result.toString());
                OrderDetailBean bean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                // Status 1 marks success; any other status shows the server's error text.
                if (1 == bean.getStatus()) {
                    if (!(bean.getInfo() == null)) {
                        setOrderInfoData(bean);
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

    private void setOrderInfoData(OrderDetailBean bean) {
        // Only the first goods item is used; an absent or empty list leaves name, price, order
        // number and count unchanged while the time is still filled in.
        boolean hasGoods = bean.getInfo().getGoods() != null && !bean.getInfo().getGoods().isEmpty();
        if (hasGoods) {
            goodsName = bean.getInfo().getGoods().get(0).getName();
            totalPrice = bean.getInfo().getGoods().get(0).getTotalPrice();
            orderNo = bean.getInfo().getGoods().get(0).getOrderNo();
            totalCount = bean.getInfo().getGoods().get(0).getTotalCount();
        }
        tvOrderNo.setText(orderNo);
        tvGoodsName.setText(goodsName);
        // For example, a count of 3 is shown as "3件".
        tvOrderCount.setText(totalCount + "件");
        tvOrderTime.setText("" + DateTimeUtils.timeStamp2Date(bean.getInfo().getCreateTime()));
        tvPrice.setText(SharePreferenceMethodUtils.getCurrencyUnit() + nf.format(totalPrice));
        // The image is loaded only when a goods item exists and its URL is non-null; if Glide
        // fails to load it, the error drawable is shown.
        if (hasGoods && bean.getInfo().getGoods().get(0).getImageUrl() != null) {
            Glide.with(mContext)
                    .load(bean.getInfo().getGoods().get(0).getImageUrl())
                    .error(R.drawable.status_bar_battery_cutout_charging_bg_night)
                    .into(imgGoods);
        }
    }
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
