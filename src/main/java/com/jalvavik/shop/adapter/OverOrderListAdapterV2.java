/*
 * Binds a list of processed order records to rows of a ListView, one inflated row layout per
 * order. getView reuses recycled rows through a ViewHolder kept in the row's tag. Each bind resets
 * some views and then applies order fields in a fixed sequence, where later steps overwrite texts
 * and visibilities set by earlier ones. Language and the delivery-period setting are read once in
 * the constructor, while currency, display language and the buyer-info window are read again on
 * every bind. setOrderGoodsData fills the note line and attaches a nested adapter for the order's
 * goods.
 */
package com.jalvavik.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.OrderGoodsAdapter;
import com.jalvavik.bdsh.bean.ProcesseListBean;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.SysSettingUtils;
import com.jalvavik.bdsh.utils.SysUtils;
import com.jalvavik.bdsh.views.MyListView;
import com.jalvavik.shop.bean.GoodsBean;
import com.jalvavik.shop.utils.IconUtil;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已处理适配器
 */
public class OverOrderListAdapterV2 extends BaseAdapter {

    private Context context;
    /**
     * The list passed in by the caller backs the adapter directly, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    private List<ProcesseListBean.DataBean> list;
    private LayoutInflater inflater;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Read once at construction and used only to choose the refund and reservation icon images, so
     * a later language change needs a new adapter.
     */
    private String language;
    private int lv = 0;
    private Activity mActivity;
    private ArrayList<String> urls;
    /**
     * Captured once in the constructor; only the value "1" enables showing the delivery time slot
     * text.
     */
    private final String isPsTimeChoicePeriod;

    /**
     * Reads shared settings through SharePreferenceMethodUtils, so those settings must be
     * available before the adapter is created.
     */
    public OverOrderListAdapterV2(Context context, List<ProcesseListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        sharePreferenceUtils = new SharePreferenceUtils(context);
        language = SharePreferenceMethodUtils.getSysSameLanguage();
        isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
    }

    @Override
    public int getCount() {
        // The row count follows the list size at the moment the ListView asks for it.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its child views are looked up only when there is no recycled
        // row; otherwise the cached holder is taken from the tag.
        if (convertView == null) {
            // Inflating with a null parent means the layout parameters declared on the row's root
            // are not applied.
            convertView = inflater.inflate(R.layout.item_over_order_v2, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            viewHolder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            viewHolder.tv_verification_code = (TextView) convertView.findViewById(R.id.tv_verification_code);
            viewHolder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_OrderNumber);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_order_amount = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_buyer = (TextView) convertView.findViewById(R.id.tv_buyer);
            viewHolder.tv_delivery_time = (TextView) convertView.findViewById(R.id.tv_delivery_time);
            viewHolder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            viewHolder.tv_not_order = (TextView) convertView.findViewById(R.id.tv_not_order);
            viewHolder.tv_ok_order = (TextView) convertView.findViewById(R.id.tv_ok_order);
            viewHolder.tv_ServiceTime = (TextView) convertView.findViewById(R.id.tv_ServiceTime);
            viewHolder.tv_pei_name = (TextView) convertView.findViewById(R.id.tv_pei_name);
            viewHolder.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
            viewHolder.lv_listview = (ListView) convertView.findViewById(R.id.lv_listview);
            viewHolder.iv_kdd_back_order = (ImageView) convertView.findViewById(R.id.iv_kdd_back_order);
            viewHolder.iv_kdd_yu_order = (ImageView) convertView.findViewById(R.id.iv_kdd_yu_order);
            viewHolder.ll_address = (LinearLayout) convertView.findViewById(R.id.ll_address);
            viewHolder.ll_buyer_phone = (LinearLayout) convertView.findViewById(R.id.ll_buyer_phone);
            viewHolder.ll_postman = (LinearLayout) convertView.findViewById(R.id.ll_postman);
            viewHolder.tv_order_sts = (TextView) convertView.findViewById(R.id.tv_order_sts);
            viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.tv_time_name = (TextView) convertView.findViewById(R.id.tv_time_name);
            viewHolder.tvOrdernote = (TextView) convertView.findViewById(R.id.tv_ordernote);
            viewHolder.mlvOrdergoods = (MyListView) convertView.findViewById(R.id.mlv_ordergoods);

            viewHolder.ll_ServiceTime = (LinearLayout) convertView.findViewById(R.id.ll_ServiceTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //图标设置
        viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
        viewHolder.iv_kdd_back_order.setImageResource(IconUtil.getDrawbackOrderIcon(language));
        ProcesseListBean.DataBean dataBean = list.get(position);
        // The nested goods list is made non-interactive so it only displays the goods.
        viewHolder.mlvOrdergoods.setClickable(false);
        viewHolder.mlvOrdergoods.setPressed(false);
        viewHolder.mlvOrdergoods.setEnabled(false);
        // Fills the note text and the goods list before any other field of the row is set.
        setOrderGoodsData(dataBean.getNote(), viewHolder, list.get(position).getGoods());
        if (dataBean != null) {
            viewHolder.tv_order_sts.setVisibility(View.VISIBLE);
            viewHolder.iv_kdd_yu_order.setImageResource(IconUtil.getReserveOrderIcon(language));
            // SysSettingUtils.isOverVersion decides the source of the reservation icon: a server
            // appointment flag on newer setups, or a time estimate on older ones.
            if (SysSettingUtils.isOverVersion(context, "4.5.88")) {
                Integer isAppointment = dataBean.getIsAppointment();
                if (isAppointment != null) {
                    // i is 0 only when isAppointment is 1, for example 1 - 1 = 0 shows the icon,
                    // while 0 gives 1 and hides it.
                    int i = 1 - isAppointment;
                    if (i == 0) {
                        viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                }
            } else {
                // The agent's finish time is given in minutes and converted to milliseconds, for
                // example 30 becomes 1,800,000.
                if (dataBean.getAgentPostmanOverTime() != null && dataBean.getAgentPostmanOverTime() > 0) {
                    int finishTime = dataBean.getAgentPostmanOverTime() * 1000 * 60;
                    // A ten-digit value or shorter is taken as seconds and multiplied by 1000,
                    // while a longer thirteen-digit value is taken as milliseconds already.
                    if (String.valueOf(dataBean.getZiQuTime()).length() <= 10) {// 存在订单取货时间是0的情况
                        // The icon shows when the pickup time exceeds creation time plus expected
                        // finish time by more than three minutes (180,000 ms), for example created
                        // at T with 30 minutes finish and pickup at T+40 minutes leaves 10
                        // minutes, so it is shown.
                        if ((dataBean.getZiQuTime() * 1000) - dataBean.getCreateTime() - finishTime > 3 * 1000 * 60) {
                            viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                        }
                    } else {
                        if (dataBean.getZiQuTime() - dataBean.getCreateTime() - finishTime > 3 * 1000 * 60) {
                            viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // The refund and part-cancel icon overrides apply only to statuses outside the listed
            // set.
            if (1 != dataBean.getOrderStatus() && 71 != dataBean.getOrderStatus() && 82 != dataBean.getOrderStatus() && 83 != dataBean.getOrderStatus() && 41 != dataBean.getOrderStatus() && 4 != dataBean.getOrderStatus() && 6 != dataBean.getOrderStatus() && 3 != dataBean.getOrderStatus()) {
                if (dataBean.getIsRefundApply() != null) {
                    if (dataBean.getIsRefundApply() == 1) {
                        viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                        viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                    }
                }
                // 部分取消按钮
                // 订单部分取消申请
                // 已取消
                if (dataBean.getIsPartCancelApply() != null && dataBean.getIsPartCancelApply() == 1 || (81 == dataBean.getOrderStatus())) {
                    viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                    viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                    viewHolder.iv_kdd_back_order.setBackgroundResource(com.amap.api.navi.R.drawable.prefer_setting_btn_off_night);
                }
            }
            // The daily sequence number is shown only when it is present and non-zero.
            if (dataBean.getPreDayNo() != null && dataBean.getPreDayNo() != 0) {
                viewHolder.tv_position.setVisibility(View.VISIBLE);
                viewHolder.tv_position.setText(dataBean.getPreDayNo() + "");
            } else {
                viewHolder.tv_position.setVisibility(View.GONE);
            }
            viewHolder.tv_order_time.setText(DateTimeUtils.timeStamp2Date(dataBean.getCreateTime()));
            viewHolder.tv_order_number.setText(dataBean.getOrderNo());
            // City and province are each prefixed with a comma only when present, for example
            // address "A", city "B" and no province gives "A,B".
            String address = "";
            if (ValidateUtil.isNotNull(dataBean.getAddress())) {
                address = dataBean.getAddress();
            }
            String addressCity = "";
            if (ValidateUtil.isNotNull(dataBean.getCity())) {
                addressCity = "," + dataBean.getCity();
            }
            String addressProvince = "";
            if (ValidateUtil.isNotNull(dataBean.getProvince())) {
                addressProvince = "," + dataBean.getProvince();
            }

            viewHolder.tv_address.setText(address + addressCity + addressProvince);
            // A missing shop amount shows as zero; the amount is rounded to two places and
            // prefixed with the currency unit.
            Double amount = dataBean.getShopMoney();
            if (amount == null) {
                amount = 0.00;
            }
            viewHolder.tv_order_amount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(amount, 2));
            viewHolder.tv_phone.setText(dataBean.getTelephone());
            viewHolder.tv_buyer.setText(dataBean.getBuyer());
            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            // Outside "cn", the status text comes from the language-specific field passed through
            // LanguageUtils.getGsonString.
            if (!"cn".equals(sysSameLanguage)) {
                String statusNameLang = LanguageUtils.getGsonString(dataBean.getOrderStatusNameLang());
                viewHolder.tv_order_status.setText(statusNameLang);
            } else {
                viewHolder.tv_order_status.setText(dataBean.getOrderStatusName());
            }
            // The three status assignments run in order, so a non-empty name from OrderUtils wins
            // over the cancelled text and the server name.
            if (dataBean.getOrderStatusName().contains(context.getResources().getString(R.string.Cancelled))) {
                viewHolder.tv_order_status.setText(context.getResources().getString(R.string.Order_cancelled));
            }
            String orderStatusName = OrderUtils.getOrderStatusName(context, dataBean.getOrderStatus());
            if (ValidateUtil.isNotNull(orderStatusName)) {
                viewHolder.tv_order_status.setText(orderStatusName);
            }
            viewHolder.tv_pei_name.setText(dataBean.getPostmanName());
            //设置listview
            viewHolder.ll_listview = (LinearLayout) convertView.findViewById(R.id.ll_listview);
            // Visibility and label are reset here because a recycled row may have hidden them for
            // an earlier order.
            viewHolder.ll_ServiceTime.setVisibility(View.VISIBLE);
            viewHolder.tv_time_name.setText(GetTextUtil.getResText(context, R.string.Delivery_Time));
            // An isZiQu value of 1 switches the label to pickup time and shows the pickup
            // timestamp.
            if (dataBean.getIsZiQu() != null && dataBean.getIsZiQu() - 1 == 0) {
                viewHolder.tv_time_name.setText(GetTextUtil.getResText(context, R.string.Pickup_time));
                viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime()));
            } else {
                // 配送时间选择时段
                if (ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isNotNull(dataBean.getDeliveryTimeSlot())) {
                    viewHolder.tv_ServiceTime.setText(dataBean.getDeliveryTimeSlot());
                } else if (0 == dataBean.getZiQuTime()) {
                    viewHolder.tv_ServiceTime.setText(context.getResources().getString(R.string.Deliver_immediately));
                } else {
                    viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime()));
                }
            }
            // For isZiQu 3 the time row is made invisible but keeps its space in the layout.
            if (dataBean.getIsZiQu() != null && dataBean.getIsZiQu() - 3 == 0) {
                viewHolder.ll_ServiceTime.setVisibility(View.INVISIBLE);
            }
            //设置显示的状态
            if (dataBean.getIsRefundApply() != null && 1 == dataBean.getIsRefundApply()) {
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Request_refund));
                viewHolder.ll_address.setVisibility(View.INVISIBLE);
            } else if (dataBean.getIsRefundApply() != null && 2 == dataBean.getIsRefundApply()) {
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Refund_approved));
                viewHolder.ll_address.setVisibility(View.INVISIBLE);
            } else if (dataBean.getIsRefundApply() != null && 3 == dataBean.getIsRefundApply()) {
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Refund_declined));
                viewHolder.ll_address.setVisibility(View.INVISIBLE);
            } else if (dataBean.getPayType().equals("arrive")) {//到付
                viewHolder.tv_order_sts.setText(R.string.HuoDao_FuKuan);
                viewHolder.ll_address.setVisibility(View.VISIBLE);
            } else if (dataBean.getIsZiQu() != null && 1 - dataBean.getIsZiQu() == 0) {//邀请
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.invite));
                viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                viewHolder.tv_order_sts.setVisibility(View.VISIBLE);
                viewHolder.ll_address.setVisibility(View.INVISIBLE);
            } else if (dataBean.getIsZiQu() != null && 3 - dataBean.getIsZiQu() == 0) {//直邮
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Direct_mail));
                viewHolder.ll_address.setVisibility(View.VISIBLE);
            } else if (dataBean.getIsZiQu() != null && 2 - dataBean.getIsZiQu() == 0) {//堂食
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.TangShi));
                viewHolder.ll_address.setVisibility(View.INVISIBLE);
            } else {
                // 商家自配送的时候
                if (dataBean.getShopSelfPost() == 0) { // 平台调度
                    // A shopSelfPost value other than 0 or 1 leaves the label text unchanged.
                    viewHolder.tv_order_sts.setText(R.string.Platform_distribution);
                } else if (1 == dataBean.getShopSelfPost()) {// 商家自己
                    viewHolder.tv_order_sts.setText(R.string.Merchant_shipping);
                }
                viewHolder.ll_address.setVisibility(View.VISIBLE);

            }

            // 部分取消
            if (dataBean.getIsPartCancelApply() != null && dataBean.getIsPartCancelApply() > 0) {
                if (dataBean.getIsPartCancelApply() == 1) {
                    viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.User_requests_partial_refund));
                }
                if (dataBean.getIsPartCancelApply() == 3) {
                    viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Refund_declined));
                }
                if (dataBean.getIsPartCancelApply() == 2) {
                    viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Refund_approved));
                }
            }
            // 下单距离
            if (ValidateUtil.isAbsDouble(dataBean.getLength())) {
                if (dataBean.getLength() < 1) {
                    viewHolder.tv_distance.setText(dataBean.getLength() * 1000 + "m");
                } else {
                    viewHolder.tv_distance.setText(dataBean.getLength() + "km");
                }
            }
            // The current time and the courier finish time are compared in milliseconds.
            long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
            int shopCanSee = SharePreferenceMethodUtils.getShopCanSeeUserInfo();
            // 订单完成时间计算
            viewHolder.ll_buyer_phone.setVisibility(View.VISIBLE);
            if (dataBean.getPostmanFinishTime() != null) {
                long overTime = currentTime - dataBean.getPostmanFinishTime();
                // shopCanSee is in hours, for example 24 gives 86,400,000 ms, and the phone row
                // hides once the finish lies further back than that. The product uses int
                // arithmetic, which stays in range for settings up to 596 hours.
                if (overTime > shopCanSee * 3600 * 1000) {// 超过显示时间，隐藏用户手机号
                    viewHolder.ll_buyer_phone.setVisibility(View.GONE);
                }
            }
            // 核销订单显示处理
            if (SysUtils.isHasGroup()) {
                Integer isZiQu = dataBean.getIsZiQu();
                if (isZiQu != null && isZiQu - 1 == 0) {
                    viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getShopFinishTime()));
                    viewHolder.tv_time_name.setText(context.getResources().getString(R.string.Write_off_time));
                    viewHolder.tv_ServiceTime.setVisibility(View.VISIBLE);
                    viewHolder.tv_time_name.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_ServiceTime.setVisibility(View.GONE);
                    viewHolder.tv_time_name.setVisibility(View.GONE);
                }
                viewHolder.ll_postman.setVisibility(View.INVISIBLE);
                viewHolder.ll_address.setVisibility(View.INVISIBLE);
                viewHolder.tv_order_sts.setVisibility(View.INVISIBLE);
            }
        }
        // The same row view, new or recycled, is returned with all its fields bound.
        return convertView;
    }

    /**
     * 订单餐品数据处理
     */
    public void setOrderGoodsData(String remark, OverOrderListAdapterV2.ViewHolder viewHolder, List<GoodsBean> goods) {
        // 注释信息
        viewHolder.tvOrdernote.setText(
                ValidateUtil.isNotNull(remark) ? (GetTextUtil.getResText(context, R.string.Remark) + remark) : GetTextUtil.getResText(context, R.string.Remark) + GetTextUtil.getResText(context, R.string.No_Note));
        // A new OrderGoodsAdapter is created on each bind, and when goods is null the nested list
        // keeps its current adapter.
        if (goods != null) {
            viewHolder.mlvOrdergoods.setAdapter(new OrderGoodsAdapter(context, goods));
        }
    }

    /**
     * Holds the child views of one row so findViewById runs only when the row is first inflated;
     * it is stored in the row's tag.
     */
    class ViewHolder {
        TextView tv_ok_order;
        TextView tv_order_amount;
        TextView tv_order_number;
        TextView tv_position;
        TextView tv_order_time;
        TextView tv_phone;
        TextView tv_buyer;
        TextView tv_address;
        TextView tv_delivery_time;
        TextView tv_order_status;
        ImageView iv_show;
        ListView lv_listview;
        ImageView iv_kdd_back_order;
        ImageView iv_kdd_yu_order;
        TextView tv_not_order;
        LinearLayout ll_address;
        LinearLayout ll_listview;
        TextView tv_verification_code;
        TextView tv_order_sts;
        TextView tv_ServiceTime;
        TextView tv_pei_name;
        TextView tvOrdernote;
        MyListView mlvOrdergoods;
        TextView tv_distance;
        TextView tv_time_name;
        LinearLayout ll_ServiceTime;
        LinearLayout ll_buyer_phone;
        LinearLayout ll_postman;
    }
}
