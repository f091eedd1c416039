/*
 * Fills each row of a ListView of orders with order details, status labels and action buttons,
 * from a list of ProcesseListBean.DataBean. getView reuses or inflates a row, caches its child
 * views in a ViewHolder stored as the row's tag, then sets every field from the order at that
 * position. Which badge, label and button shows depends on the refund state, pay type, pickup
 * flag, order status and order type, and on an "isSelfPost" preference read on each bind. Taps on
 * either action button go back to the caller through the single GrabOnClick callback, with the
 * order number and position.
 */
package com.jalvavik.bdsh.adapter;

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

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.ProcesseListBean;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.IconUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 进行中，待发货，退款中订单
 */
public class ConductListAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private List<ProcesseListBean.DataBean> list;
    private Context context;
    private Activity mActivity;
    private ArrayList<String> urls;
    private GrabOnClick grabOnClick;
    private int lv = 0;
    private String language;

    /**
     * Receives taps on both the grab and the ship buttons. The callback gets no hint of which
     * button was pressed, so it has to work that out from the order at pos.
     */
    public interface GrabOnClick {
        void onClick(String orderno, int pos);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show up once the caller
     * notifies the adapter. The language is read once here, so the badge icons in getView keep
     * using it even if the system language changes later.
     */
    public ConductListAdapter(Context context, List<ProcesseListBean.DataBean> list, GrabOnClick grabOnClick) {

        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.grabOnClick = grabOnClick;
        language = SharePreferenceMethodUtils.getSysSameLanguage();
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
        // The position doubles as the item id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh row, which is inflated and given a new ViewHolder.
        // Otherwise the holder saved in the tag is reused, so every visibility and text below must
        // be set on each call or a recycled row keeps its old state.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_conduct_order, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.iv_kdd_back_order.setImageResource(IconUtil.getDrawbackOrderIcon(language));
        ProcesseListBean.DataBean itemOrder = list.get(position);
        // The refund badge can only appear when the app runs under this one package name; any
        // other package always hides it. There, an IsRefundApply of 1, 2 or 3 shows it, and null
        // or any other value hides it.
        if (context.getPackageName().equals("com.eltalin.kuaidiandianshop")) {
            if (itemOrder.getIsRefundApply() != null && (itemOrder.getIsRefundApply() == 1 || itemOrder.getIsRefundApply() == 2 || itemOrder.getIsRefundApply() == 3)) {
                viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
        }

        //预约接单图片显示
        if (itemOrder.getAgentPostmanOverTime() != null && itemOrder.getAgentPostmanOverTime() > 0) {
            // The overtime is in minutes and is turned into milliseconds here, so 30 becomes
            // 1,800,000.
            int finishTime = itemOrder.getAgentPostmanOverTime() * 1000 * 60;
            viewHolder.iv_kdd_yu_order.setImageResource(IconUtil.getReserveOrderIcon(language));
            // A ZiQuTime of at most ten digits is taken as seconds and scaled by 1000L; a longer
            // value is taken as milliseconds already. Either way the createTime is subtracted as
            // milliseconds.
            if (String.valueOf(itemOrder.getZiQuTime()).length() <= 10) {
                // The reserve badge shows only when pickup time minus creation time minus the
                // overtime is more than 3 minutes (180,000 ms). For example, pickup 60 minutes
                // after creation with a 30-minute overtime leaves 1,800,000 ms, so the badge
                // shows; pickup 32 minutes after creation leaves 120,000 ms, so it stays hidden.
                if (itemOrder.getZiQuTime() * 1000L - itemOrder.getCreateTime() - finishTime > 3 * 60 * 1000) {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                }

            } else {
                if (itemOrder.getZiQuTime() - itemOrder.getCreateTime() - finishTime > 3 * 60 * 1000) {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                }
            }

        } else {
            viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
        }


        // A null or zero PreDayNo hides the number; any other value is shown as plain text.
        if (itemOrder.getPreDayNo() != null && itemOrder.getPreDayNo() != 0) {
            viewHolder.tv_position.setVisibility(View.VISIBLE);
            viewHolder.tv_position.setText(itemOrder.getPreDayNo() + "");
        } else {
            viewHolder.tv_position.setVisibility(View.GONE);
        }

        viewHolder.tv_order_time.setText(DateTimeUtils.timeStamp2Date(itemOrder.getCreateTime()));
        viewHolder.tv_order_number.setText(itemOrder.getOrderNo());
        viewHolder.tv_address.setText(itemOrder.getAddress());
        // The shop amount is rounded to 2 decimals and prefixed with the currency unit from
        // preferences.
        viewHolder.tv_order_amount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(itemOrder.getShopMoney(), 2));
        viewHolder.tv_phone.setText(itemOrder.getTelephone());
        viewHolder.tv_buyer.setText(itemOrder.getBuyer());

        // Lengths under 1 are shown in metres by multiplying by 1000, so 0.35 becomes 350 with an
        // "m" suffix. Lengths of 1 and up keep their value with "km".
        if (itemOrder.getLength() < 1) {
            viewHolder.tv_distance.setText(itemOrder.getLength() * 1000 + "m");
        } else {
            viewHolder.tv_distance.setText(itemOrder.getLength() + "km");
        }
        // A status name containing this phrase is replaced by one of two fixed messages. IsZiQu
        // equal to 1 picks the wait-for-customer message and any other value picks the
        // wait-for-courier message. Every other status name is shown as it is.
        if (itemOrder.getOrderStatusName().contains("配送或到店")) {
            if (1 == itemOrder.getIsZiQu()) {
                viewHolder.tv_order_status.setText("等待顾客到店消费~");
            } else {
                viewHolder.tv_order_status.setText("等待配送员接单~");
            }
        } else {
            viewHolder.tv_order_status.setText(itemOrder.getOrderStatusName());
        }


        // An empty or null note hides the note line entirely instead of showing the label with
        // nothing after it.
        if (!TextUtils.isEmpty(itemOrder.getNote())) {
            viewHolder.tv_note.setVisibility(View.VISIBLE);
            viewHolder.tv_note.setText("备注：" + itemOrder.getNote());
        } else {
            viewHolder.tv_note.setVisibility(View.GONE);
        }
        viewHolder.tv_pei_name.setText(itemOrder.getPostmanName());
        viewHolder.ll_listview = convertView.findViewById(R.id.ll_listview);
        // A ZiQuTime of 0 shows the immediate-delivery label instead of a formatted time.
        if (0 == itemOrder.getZiQuTime()) {
            viewHolder.tv_ServiceTime.setText("立即送达");
        } else {
            viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(itemOrder.getZiQuTime()));
        }


        // The refund label wins over every other label when IsRefundApply is 1 or 2; note that 3
        // is not included here, unlike the badge check above. The address block is made INVISIBLE
        // and not GONE, so it still takes its space in the row.
        if (itemOrder.getIsRefundApply() != null && (1 == itemOrder.getIsRefundApply() || 2 == itemOrder.getIsRefundApply())) {
            viewHolder.tv_order_sts.setText("申请退款");
            viewHolder.ll_adress.setVisibility(View.INVISIBLE);
        } else {
            // For orders not in refund, pay-on-arrival is checked first, then pickup (IsZiQu 1),
            // then ShopSelfPost: 0 gives platform delivery and 1 gives merchant delivery. Only the
            // pickup case hides the address.
            if (itemOrder.getPayType().equals("arrive")) {
                viewHolder.tv_order_sts.setText(R.string.HuoDao_FuKuan);
                viewHolder.ll_adress.setVisibility(View.VISIBLE);
            } else {
                if (1 == itemOrder.getIsZiQu()) {
                    viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.invite));
                    viewHolder.ll_adress.setVisibility(View.INVISIBLE);

                } else {
                    if (itemOrder.getShopSelfPost() == 0) {
                        viewHolder.tv_order_sts.setText(R.string.Platform_distribution);
                    } else if (1 == itemOrder.getShopSelfPost()) {
                        viewHolder.tv_order_sts.setText(R.string.Merchant_shipping);
                    }
                    viewHolder.ll_adress.setVisibility(View.VISIBLE);
                }

            }
        }


        if (1 == itemOrder.getIsUrgent()) {
            viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_jiaji.setVisibility(View.GONE);
        }

        // IsSelfPost 1 自有 配送员

        String isSelfPost = new SharePreferenceUtils(context).getString("isSelfPost", "0");
        // With the preference set to "1", status 5 gets the confirm-shipping button and statuses
        // 7, 51 and 61 get the confirm-delivered button. With any other preference value, only
        // order type 21 at status 5 gets confirm-shipping and status 8 gets the ship row instead.
        // Each branch sets both ll_grab and ll_fahuo, so a recycled row never keeps a button from
        // its old order.
        if (!TextUtils.isEmpty(isSelfPost) && isSelfPost.equals("1")) {

            if (5 == itemOrder.getOrderStatus()) {
                viewHolder.tv_grab.setText("确认发货");
                viewHolder.ll_grab.setVisibility(View.VISIBLE);
                viewHolder.ll_fahuo.setVisibility(View.GONE);
            } else if (7 == itemOrder.getOrderStatus() || 51 == itemOrder.getOrderStatus() || 61 == itemOrder.getOrderStatus()) {
                viewHolder.ll_grab.setVisibility(View.VISIBLE);
                viewHolder.tv_grab.setText("确认送达");
                viewHolder.ll_fahuo.setVisibility(View.GONE);
            } else {

                viewHolder.ll_grab.setVisibility(View.GONE);
                viewHolder.ll_fahuo.setVisibility(View.GONE);
            }
        } else {

            if (itemOrder.getOrderType() == 21 && itemOrder.getOrderStatus() == 5) {
                viewHolder.tv_grab.setText("确认发货");
                viewHolder.ll_grab.setVisibility(View.VISIBLE);
                viewHolder.ll_fahuo.setVisibility(View.GONE);
            } else {
                if (8 == itemOrder.getOrderStatus()) {
                    viewHolder.ll_fahuo.setVisibility(View.VISIBLE);
                    viewHolder.tv_fahuo.setVisibility(View.VISIBLE);
                    viewHolder.ll_grab.setVisibility(View.GONE);

                } else {
                    viewHolder.ll_fahuo.setVisibility(View.GONE);
                    viewHolder.tv_fahuo.setVisibility(View.GONE);
                    viewHolder.ll_grab.setVisibility(View.GONE);
                }
            }

        }


        // The listeners are set again on every bind, so a recycled row reports its current
        // position. The order number is looked up when the tap happens, so it comes from whatever
        // order is at that index at that moment.
        viewHolder.ll_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grabOnClick.onClick(list.get(position).getOrderNo(), position);
            }
        });
        viewHolder.ll_fahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grabOnClick.onClick(list.get(position).getOrderNo(), position);
            }
        });


        return convertView;
    }


    /**
     * Holds the row's child views, found once when the row is inflated, so that binding does not
     * look them up again. It is kept in the row's tag.
     */
    class ViewHolder {
        TextView tv_position;
        TextView tv_grab;
        TextView tv_order_time;
        TextView tv_verification_code;
        TextView tv_order_number;
        TextView tv_address;
        TextView tv_order_amount;
        TextView tv_phone;
        TextView tv_buyer;
        TextView tv_delivery_time;
        TextView tv_order_status;
        TextView tv_not_order;
        TextView tv_ok_order;
        TextView tv_pei_name;
        TextView tv_ServiceTime;
        LinearLayout ll_listview;
        ImageView iv_show;
        ImageView iv_kdd_back_order;
        ImageView iv_kdd_yu_order;
        ListView lv_listview;
        TextView tv_order_sts;
        TextView tv_order_isRefundApply;
        TextView tv_jiaji;
        TextView tv_distance;
        LinearLayout ll_adress;
        LinearLayout ll_grab;
        LinearLayout ll_fahuo;
        TextView tv_fahuo;
        TextView tv_note;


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
            iv_kdd_yu_order = (ImageView) convertView.findViewById(R.id.iv_kdd_yu_order);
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

        }

    }


}
