/*
 * Binds a list of order records to rows of a list view. Each row shows the order's goods, address,
 * amount, distance, status labels, service time and up to two action buttons. getView reuses rows
 * through a ViewHolder kept as the row's tag, then recomputes most visibilities and labels from
 * the current DataBean, so a recycled row is redrawn for its new order. Language and the
 * time-period setting are read once in the constructor, but the self-post preference is read on
 * each getView call. A tap on the grab button or the ship button goes to the GrabOnClick callback
 * with the order number and row position.
 */
package com.jalvavik.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.jalvavik.bdsh.views.MyListView;
import com.jalvavik.shop.bean.GoodsBean;
import com.jalvavik.shop.utils.IconUtil;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class RefundOrderListAdapterV2 extends BaseAdapter {
    /**
     * Held by reference as passed in; getCount and getView read it directly, so it must be
     * non-null.
     */
    private List<ProcesseListBean.DataBean> list;
    private Context context;
    private LayoutInflater inflater;
    private Activity mActivity;
    private int lv = 0;
    private ArrayList<String> urls;
    private GrabOnClick grabOnClick;
    /**
     * Language code read once at construction and passed to IconUtil to pick localized badge
     * icons.
     */
    private String language;
    /**
     * When this is "1" and an order has a delivery time slot, the slot text is shown instead of a
     * formatted timestamp.
     */
    private final String isPsTimeChoicePeriod;

    /**
     * Reads both preferences here, once. A later language change does not reach the icons until a
     * new adapter is built.
     */
    public RefundOrderListAdapterV2(Context context, List<ProcesseListBean.DataBean> list, GrabOnClick grabOnClick) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.grabOnClick = grabOnClick;
        language = SharePreferenceMethodUtils.getSysSameLanguage();
        isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The first use inflates the row and caches its views in a ViewHolder. Later uses get that
        // holder back from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_refund_order_list_v2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        ProcesseListBean.DataBean dataBean = list.get(position);
        // Disabling the nested goods list keeps it from reacting to taps.
        viewHolder.mlvOrdergoods.setClickable(false);
        viewHolder.mlvOrdergoods.setPressed(false);
        viewHolder.mlvOrdergoods.setEnabled(false);
        // Builds a fresh goods adapter on every bind.
        setOrderGoodsData(dataBean.getNote(), viewHolder, list.get(position).getGoods());
        // Defaults applied before the status checks: badge hidden, address shown, refund icon.
        // These are needed because a recycled row may still show another order's badge.
        viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
        viewHolder.ll_adress.setVisibility(View.VISIBLE);

        viewHolder.iv_kdd_back_order.setBackgroundResource(IconUtil.getDrawbackOrderIcon(language));

        // The refund badges are considered only when the status is none of 1, 71, 82, 83, 41, 4, 6
        // or 3. For example, status 5 with isRefundApply 1 shows the badge, sets "Request_refund"
        // and hides the address; with pay type "arrive" the icon and text switch to the
        // cancellation ones.
        if (1 != dataBean.getOrderStatus() && 71 != dataBean.getOrderStatus() && 82 != dataBean.getOrderStatus() && 83 != dataBean.getOrderStatus()
                && 41 != dataBean.getOrderStatus() && 4 != dataBean.getOrderStatus() && 6 != dataBean.getOrderStatus() && 3 != dataBean.getOrderStatus()) {
            if (dataBean.getIsRefundApply() != null && 1 == dataBean.getIsRefundApply()) {
                viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                viewHolder.tv_order_sts.setText(context.getString(R.string.Request_refund));
                viewHolder.ll_adress.setVisibility(View.INVISIBLE);
                //货到付款
                if ("arrive".equals(dataBean.getPayType())) {
                    viewHolder.iv_kdd_back_order.setBackgroundResource(IconUtil.getCancelOrderIcon(language));
                    viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.ApplyForCancellation));
                }
            }

            // Checked after the full-refund case, so a part-cancel request or status 81 replaces
            // that icon and text.
            if ((dataBean.getIsPartCancelApply() != null && 1 == dataBean.getIsPartCancelApply()) || (81 == dataBean.getOrderStatus())) {
                viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                // 申请部分退款
                viewHolder.iv_kdd_back_order.setBackgroundResource(com.amap.api.navi.R.drawable.prefer_setting_btn_off_night);
                viewHolder.tv_order_sts.setText(context.getString(R.string.Request_refund));
                viewHolder.ll_adress.setVisibility(View.INVISIBLE);
            }
        }

        // A null or zero day number hides the label.
        if (dataBean.getPreDayNo() != null && dataBean.getPreDayNo() != 0) {
            viewHolder.tv_position.setVisibility(View.VISIBLE);
            viewHolder.tv_position.setText(dataBean.getPreDayNo() + "");
        } else {
            viewHolder.tv_position.setVisibility(View.GONE);
        }

        String timeStamp2Date = DateTimeUtils.timeStamp2Date(dataBean.getCreateTime());
        viewHolder.tv_order_time.setText(timeStamp2Date);
        viewHolder.tv_order_number.setText(dataBean.getOrderNo());

        // Missing parts are dropped and the rest are comma-joined. An address "A", city "B" and
        // province "C" give "A,B,C", while a missing address with city "B" and province "C" gives
        // ",B,C".
        String address = "";
        if (ValidateUtil.isNotNull(dataBean.getAddress())) {
            address = dataBean.getAddress();
        }
        String city = "";
        if (ValidateUtil.isNotNull(dataBean.getCity())) {
            city = "," + dataBean.getCity();
        }
        String province = "";
        if (ValidateUtil.isNotNull(dataBean.getProvince())) {
            province = "," + dataBean.getProvince();
        }
        viewHolder.tv_address.setText(address + city + province);
        // The currency unit is prefixed to the shop amount rounded to two places.
        viewHolder.tv_order_amount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(dataBean.getShopMoney(), 2));
        viewHolder.tv_phone.setText(dataBean.getTelephone());
        viewHolder.tv_buyer.setText(dataBean.getBuyer());
        // A distance below 1 is shown in metres and anything else in km. For example, 0.5 becomes
        // "500.0m" and 2.5 becomes "2.5km".
        if (dataBean.getLength() != null && dataBean.getLength() < 1) {
            viewHolder.tv_distance.setText(dataBean.getLength() * 1000.0 + "m");
        } else {
            viewHolder.tv_distance.setText(dataBean.getLength() + "km");
        }
        // The status name must be non-null. A match on the localized delivery/arrival text shows a
        // waiting label that depends on whether the order is a pickup (isZiQu 1).
        if (dataBean.getOrderStatusName().contains(context.getString(R.string.Delivery_or_arrival))) {
            if (dataBean.getIsZiQu() != null && 1 == dataBean.getIsZiQu()) {
                viewHolder.tv_order_status.setText(context.getString(R.string.Waiting_customers_shop));
            } else {
                viewHolder.tv_order_status.setText(context.getString(R.string.Waiting_for_delivery));
            }

        } else {
            // Languages other than "cn" show the localized name from the JSON field; "cn" shows
            // the raw name.
            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            if (!"cn".equals(sysSameLanguage)) {
                String gsonString = LanguageUtils.getGsonString(dataBean.getOrderStatusNameLang());
                viewHolder.tv_order_status.setText(gsonString);
            } else {
                viewHolder.tv_order_status.setText(dataBean.getOrderStatusName());
            }

            // Two overrides follow in order, and the last one applied wins. A "Cancelled" name
            // becomes "Order_cancelled", then any non-empty name from OrderUtils for the status
            // code replaces both.
            if (dataBean.getOrderStatusName().contains(context.getString(R.string.Cancelled))) {
                viewHolder.tv_order_status.setText(context.getString(R.string.Order_cancelled));
            }
            String orderStatusName = OrderUtils.getOrderStatusName(context, dataBean.getOrderStatus());
            if (ValidateUtil.isNotNull(orderStatusName)) {
                viewHolder.tv_order_status.setText(orderStatusName);
            }
        }
        // The note line is shown only for a non-empty note.
        if (!TextUtils.isEmpty(dataBean.getNote())) {
            viewHolder.tv_note.setVisibility(View.VISIBLE);
            viewHolder.tv_note.setText(context.getString(R.string.Remark) + dataBean.getNote());

        } else {
            viewHolder.tv_note.setVisibility(View.GONE);
        }
        viewHolder.tv_pei_name.setText(dataBean.getPostmanName());

        viewHolder.ll_listview = (LinearLayout) convertView.findViewById(R.id.ll_listview);
        // The row is made visible again with the delivery label by default, because a recycled row
        // may have been hidden or relabelled by the cases below.
        viewHolder.ll_ServiceTime.setVisibility(View.VISIBLE);
        viewHolder.tv_ServiceTimeFlag.setText(GetTextUtil.getResText(context, R.string.Delivery_Time));

        // Time selection order: a pickup order (isZiQu 1) shows its pickup timestamp. Otherwise an
        // enabled period setting with a slot shows the slot. Otherwise ziQuTime 0 means immediate
        // delivery and any other value is formatted as a timestamp.
        if (dataBean.getIsZiQu() != null && (dataBean.getIsZiQu() - 1) == 0) {
            viewHolder.tv_ServiceTimeFlag.setText(GetTextUtil.getResText(context, R.string.Pickup_time));
            viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime()));
        } else {
            if (ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isNotNull(dataBean.getDeliveryTimeSlot())) {
                viewHolder.tv_ServiceTimeFlag.setText(GetTextUtil.getResText(context, R.string.Pickup_time));
                viewHolder.tv_ServiceTime.setText(dataBean.getDeliveryTimeSlot());
            } else {
                if (0 == dataBean.getZiQuTime()) {
                    viewHolder.tv_ServiceTime.setText(context.getString(R.string.Deliver_immediately));
                } else {
                    viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime()));
                }
            }

        }

        // For isZiQu 3 the whole service-time row is hidden, and INVISIBLE keeps its space in the
        // layout.
        if (dataBean.getIsZiQu() != null && (dataBean.getIsZiQu() - 3) == 0) {
            viewHolder.ll_ServiceTime.setVisibility(View.INVISIBLE);
        }

        // Refunded orders are those with a refund or part-cancel state of 2, or with status 83, 4,
        // 6 or 82. They get "Has_Refund" and a hidden address.
        if ((dataBean.getIsRefundApply() != null && 2 == dataBean.getIsRefundApply()) || (dataBean.getIsPartCancelApply() != null && 2 == dataBean.getIsPartCancelApply()) || 83 == dataBean.getOrderStatus() || 4 == dataBean.getOrderStatus() || 6 == dataBean.getOrderStatus() || 82 == dataBean.getOrderStatus()) {
            viewHolder.tv_order_sts.setText(context.getString(R.string.Has_Refund));
            viewHolder.ll_adress.setVisibility(View.INVISIBLE);
        } else {
            // This runs after the refund badge block, so for orders not marked refunded its label
            // replaces any "Request_refund" text set above. The "arrive" check comes first, and
            // the pay type must be non-null here. It is the only branch that leaves the address
            // visibility as the earlier steps set it.
            if (dataBean.getPayType().equals("arrive")) {
                viewHolder.tv_order_sts.setText(R.string.HuoDao_FuKuan);
            } else if (dataBean.getIsZiQu() != null && 1 - dataBean.getIsZiQu() == 0) {
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.invite));
                viewHolder.ll_adress.setVisibility(View.INVISIBLE);
            } else if (dataBean.getIsZiQu() != null && 3 - dataBean.getIsZiQu() == 0) {
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Direct_mail));
                viewHolder.ll_adress.setVisibility(View.VISIBLE);
            } else if (dataBean.getIsZiQu() != null && 2 - dataBean.getIsZiQu() == 0) {
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.TangShi));
                viewHolder.ll_adress.setVisibility(View.INVISIBLE);
            } else {
                // Values of shopSelfPost other than 0 and 1 leave the previous label in place.
                if (dataBean.getShopSelfPost() == 0) {
                    viewHolder.tv_order_sts.setText(R.string.Platform_distribution);
                } else if (1 == dataBean.getShopSelfPost()) {
                    viewHolder.tv_order_sts.setText(R.string.Merchant_shipping);
                }
                viewHolder.ll_adress.setVisibility(View.VISIBLE);
            }


        }
        // The urgent tag is shown only when isUrgent is 1.
        if (1 == dataBean.getIsUrgent()) {
            viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_jiaji.setVisibility(View.GONE);
        }

        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
        // Read from shared preferences on every bind, defaulting to "0" when unset.
        String isSelfPost = sharePreferenceUtils.getString("isSelfPost", "0");
        // For self-post shops, status 5 offers delivery confirmation and statuses 7, 51 and 61
        // offer completion. Any other status hides both buttons.
        if (!TextUtils.isEmpty(isSelfPost) && isSelfPost.equals("1")) {
            if (5 == (dataBean.getOrderStatus())) {
                viewHolder.tv_grab.setText(context.getString(R.string.Confirm_delivery));
                viewHolder.ll_grab.setVisibility(View.VISIBLE);
                viewHolder.ll_fahuo.setVisibility(View.GONE);
            } else if (7 == (dataBean.getOrderStatus()) || 51 == (dataBean.getOrderStatus()) || 61 == (dataBean.getOrderStatus())) {
                viewHolder.ll_grab.setVisibility(View.VISIBLE);
                viewHolder.tv_grab.setText(context.getString(R.string.Confirmation_completed));
                viewHolder.ll_fahuo.setVisibility(View.GONE);
            } else {
                viewHolder.ll_grab.setVisibility(View.GONE);
                viewHolder.ll_fahuo.setVisibility(View.GONE);
            }
        } else {
            // For other shops, only order type 21 with status 5 offers delivery confirmation, and
            // status 8 shows the ship button instead.
            if (dataBean.getOrderType() == 21 && dataBean.getOrderStatus() == 5) {
                viewHolder.tv_grab.setText(context.getString(R.string.Confirm_delivery));
                viewHolder.ll_grab.setVisibility(View.VISIBLE);
                viewHolder.ll_fahuo.setVisibility(View.GONE);
            } else if (8 == (dataBean.getOrderStatus())) {
                viewHolder.ll_fahuo.setVisibility(View.VISIBLE);
                viewHolder.tv_fahuo.setVisibility(View.VISIBLE);
                viewHolder.ll_grab.setVisibility(View.GONE);
            } else {
                viewHolder.ll_fahuo.setVisibility(View.GONE);
                viewHolder.tv_fahuo.setVisibility(View.GONE);
                viewHolder.ll_grab.setVisibility(View.GONE);
            }
        }
        // Listeners are set on every bind so they capture this row's current position. Both
        // buttons pass the same arguments, so the callback cannot tell which one was tapped.
        viewHolder.ll_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabOnClick.onClick(list.get(position).getOrderNo(), position);
            }
        });

        viewHolder.ll_fahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabOnClick.onClick(list.get(position).getOrderNo(), position);
            }
        });
        return convertView;
    }

    /**
     * The remark line always starts with the "Remark" text and falls back to the "No_Note" text
     * for an empty note. The inner list's adapter is replaced only when goods is non-null.
     */
    public void setOrderGoodsData(String note, ViewHolder viewHolder, List<GoodsBean> goods) {
        viewHolder.tvOrdernote.setText(ValidateUtil.isNotNull(note) ? GetTextUtil.getResText(context, R.string.Remark) + note : GetTextUtil.getResText(context, R.string.Remark) + GetTextUtil.getResText(context, R.string.No_Note));
        if (goods != null) {
            OrderGoodsAdapter mOrderGoodsAdapter = new OrderGoodsAdapter(context, goods);
            viewHolder.mlvOrdergoods.setAdapter(mOrderGoodsAdapter);
        }
    }

    /**
     * Caches the row's child views. Several fields map to ids with other spellings:
     * tv_order_number to tv_OrderNumber, tv_order_amount to tv_money and ll_adress to ll_address.
     * ll_listview is assigned in getView rather than here.
     */
    class ViewHolder {
        LinearLayout ll_listview, ll_adress, ll_grab, ll_ServiceTime, ll_fahuo;
        TextView tv_position, tv_order_time, tv_verification_code,
                tv_order_number, tv_address, tv_order_amount, tv_phone,
                tv_order_status, tv_not_order, tv_ok_order, tv_pei_name,
                tv_note, tvOrdernote, tv_distance, tv_jiaji, tv_order_sts, tv_order_isRefundApply, tv_grab, tv_buyer, tv_delivery_time, tv_ServiceTimeFlag, tv_ServiceTime, tv_fahuo;
        ImageView iv_show, iv_kdd_back_order;
        ListView lv_listview;
        MyListView mlvOrdergoods;

        public ViewHolder(View convertView) {
            tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            tv_grab = (TextView) convertView.findViewById(R.id.tv_grab);
            tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            tv_verification_code = (TextView) convertView.findViewById(R.id.tv_verification_code);
            tv_order_number = (TextView) convertView.findViewById(R.id.tv_OrderNumber);
            tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            tv_order_amount = (TextView) convertView.findViewById(R.id.tv_money);
            tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            tv_buyer = (TextView) convertView.findViewById(R.id.tv_buyer);
            tv_delivery_time = (TextView) convertView.findViewById(R.id.tv_delivery_time);
            tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            tv_not_order = (TextView) convertView.findViewById(R.id.tv_not_order);
            tv_ok_order = (TextView) convertView.findViewById(R.id.tv_ok_order);
            tv_pei_name = (TextView) convertView.findViewById(R.id.tv_pei_name);
            tv_ServiceTime = (TextView) convertView.findViewById(R.id.tv_ServiceTime);

            iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
            iv_kdd_back_order = (ImageView) convertView.findViewById(R.id.iv_kdd_back_order);
            lv_listview = (ListView) convertView.findViewById(R.id.lv_listview);
            tv_order_sts = (TextView) convertView.findViewById(R.id.tv_order_sts);
            tv_order_isRefundApply = (TextView) convertView.findViewById(R.id.tv_order_isRefundApply);
            tv_jiaji = (TextView) convertView.findViewById(R.id.tv_jiaji);
            tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            ll_adress = (LinearLayout) convertView.findViewById(R.id.ll_address);
            ll_grab = (LinearLayout) convertView.findViewById(R.id.ll_grab);
            ll_fahuo = (LinearLayout) convertView.findViewById(R.id.ll_fahuo);
            tv_fahuo = (TextView) convertView.findViewById(R.id.tv_fahuo);
            tv_note = (TextView) convertView.findViewById(R.id.tv_note);
            tvOrdernote = (TextView) convertView.findViewById(R.id.tv_ordernote);
            mlvOrdergoods = (MyListView) convertView.findViewById(R.id.mlv_ordergoods);
            ll_ServiceTime = (LinearLayout) convertView.findViewById(R.id.ll_ServiceTime);
            tv_ServiceTimeFlag = (TextView) convertView.findViewById(R.id.tv_ServiceTimeFlag);

        }

    }

    /**
     * Receives the order number and adapter position when the grab or ship button of a row is
     * tapped.
     */
    public interface GrabOnClick {
        public void onClick(String orderNum, int position);
    }


}
