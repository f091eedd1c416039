/*
 * Binds order records to rows of an order list, filling a reused holder with order number, times,
 * address, amount, buyer, courier name, distance and status labels. A refund-marker image is shown
 * or hidden by refund state and app package name. For orders with a positive courier overtime, a
 * second check replaces that result based on how much slack the scheduled time leaves. A label and
 * the address row reflect the refund, pay-on-arrival, pickup-flag or delivery-mode case. Accept
 * and decline buttons forward the row position and its order to a listener set through
 * setmListener, and do nothing while none is set.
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

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.utils.IconUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

public class NewOrderListAdapter extends BaseAdapter {
    /**
     * Overwritten with each row's order number as it is bound, so it holds the number of the most
     * recently bound row.
     */
    private String orderNO = "";
    private int lv = 0;
    private SharePreferenceUtils sharePreferenceUtils;
    private Activity mActivity;
    private NewOrderListener mListener;
    private Context context;
    private List<OrderInfoBean> list;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor, so a later change of the language setting reaches only
     * adapters created after it.
     */
    private String language;
    private ArrayList<String> urls;

    public NewOrderListAdapter(Context context, List<OrderInfoBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.language = SharePreferenceMethodUtils.getSysSameLanguage();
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
        // Returns the position as the id, so ids do not stay with an order when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (list == null && list.size() == 0) {
            convertView = inflater.inflate(R.layout.pulltorefreshview_common_empty, null);
        } else {
            ViewHolder viewHolder;
            // Child lookups run once per inflated row; reused rows take the holder back from their
            // tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_new_order, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
                viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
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
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_ServiceTime = (TextView) convertView.findViewById(R.id.tv_ServiceTime);
                viewHolder.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
                viewHolder.iv_kdd_back_order = (ImageView) convertView.findViewById(R.id.iv_kdd_back_order);
                viewHolder.lv_listview = (ListView) convertView.findViewById(R.id.lv_listview);
                viewHolder.ll_CountDown = (LinearLayout) convertView.findViewById(R.id.ll_CountDown);
                viewHolder.tv_daotime = (TextView) convertView.findViewById(R.id.tv_daotime);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_pei_name = (TextView) convertView.findViewById(R.id.tv_pei_name);
                viewHolder.tv_order_sts = (TextView) convertView.findViewById(R.id.tv_order_sts);
                viewHolder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
                viewHolder.ll_listview = (LinearLayout) convertView.findViewById(R.id.ll_listview);
                viewHolder.ll_adress = (LinearLayout) convertView.findViewById(R.id.ll_address);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The marker icon follows the language captured at construction. Its visibility is
            // decided in two stages below, and the second stage, when it applies, replaces the
            // first.
            viewHolder.iv_kdd_back_order.setImageResource(IconUtil.getDrawbackOrderIcon(language));
            final OrderInfoBean dataBean = (OrderInfoBean) list.get(position);

            // Outside one specific package name the marker is hidden; inside it, refund states 1,
            // 2 and 3 show it. Calling equals on the Integer getter requires a non-null value.
            if (context.getPackageName().equals("com.eltalin.kuaidiandianshop")) {
                if (dataBean.getIsRefundApply().equals(1) || dataBean.getIsRefundApply().equals(2)
                        || dataBean.getIsRefundApply().equals(3)) {
                    viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
                }
            } else {
                viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
            }
            // Overtime is in minutes and becomes milliseconds, e.g. 20 gives 1,200,000. The marker
            // shows when scheduled time minus creation time minus overtime exceeds 3 minutes
            // (180,000 ms). A schedule 30 minutes after creation leaves 600,000 ms and shows it;
            // 22 minutes leaves 120,000 and hides it.
            if (dataBean.getAgentPostmanOverTime() != null && dataBean.getAgentPostmanOverTime() > 0) {
                int time = dataBean.getAgentPostmanOverTime() * 1000 * 60;
                // 不足10位的时间按秒处理
                if (String.valueOf(dataBean.getZiQuTime()).length() <= 10) {
                    // A 10-digit value such as 1,700,000,000 becomes 1,700,000,000,000, the
                    // millisecond scale this comparison shares with the creation time. A scheduled
                    // time of 0 also takes this branch, gives 0, and hides the marker.
                    long prepareTime = (long) (dataBean.getZiQuTime() * 1000l);

                    if ((prepareTime - dataBean.getCreateTime() - time) > 3 * 60 * 1000) {
                        viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
                    }
                } else {
                    if ((dataBean.getZiQuTime() - dataBean.getCreateTime() - time) > 3 * 60 * 1000) {
                        viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
                    }
                }
            }
            // A null or zero PreDayNo hides the position label instead of showing 0.
            if (dataBean.getPreDayNo() == null || dataBean.getPreDayNo() == 0) {
                viewHolder.tv_position.setVisibility(View.GONE);
            } else {
                viewHolder.tv_position.setVisibility(View.VISIBLE);
                viewHolder.tv_position.setText(dataBean.getPreDayNo() + "");
            }
            if (!TextUtils.isEmpty(dataBean.getNote())) {
                viewHolder.tv_note.setVisibility(View.VISIBLE);
                viewHolder.tv_note.setText("备注：" + dataBean.getNote());
            } else {
                viewHolder.tv_note.setVisibility(View.GONE);
            }
            viewHolder.tv_order_time.setText(DateTimeUtils.timeStamp2Date(dataBean.getCreateTime()));
            viewHolder.tv_order_number.setText(dataBean.getOrderNo());
            viewHolder.tv_address.setText(dataBean.getAddress());
            // The amount is the currency unit from preferences followed by the shop amount passed
            // through DoubleUtil.round with 2.
            viewHolder.tv_order_amount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(dataBean.getShopMoney(), 2));
            viewHolder.tv_phone.setText(dataBean.getTelephone());
            viewHolder.tv_buyer.setText(dataBean.getBuyer());
            viewHolder.tv_order_status.setText(dataBean.getOrderStatusName());
            viewHolder.tv_pei_name.setText(dataBean.getPostmanName());
            // Lengths under 1 are multiplied by 1000 and suffixed m, while larger ones are shown
            // as given with km. So 0.4 is shown as its product with 1000 plus m, and 2.5 stays 2.5
            // with km.
            if (dataBean.getLength() < 1) {
                viewHolder.tv_distance.setText(dataBean.getLength() * 1000 + "m");
            } else {
                viewHolder.tv_distance.setText(dataBean.getLength() + "km");

            }
            // Refund states 1 and 2 show the refund label and hide the address row. State 3 or a
            // null state falls through to the payment and delivery labels, unlike the marker check
            // above, which also counts 3. A non-null pay type is required for the equals call.
            if (!(dataBean.getIsRefundApply() != null && (1 == dataBean.getIsRefundApply() || 2 == dataBean.getIsRefundApply()))) {
                if (dataBean.getPayType().equals("arrive")) {
                    viewHolder.tv_order_sts.setText(R.string.HuoDao_FuKuan);
                    viewHolder.ll_adress.setVisibility(View.VISIBLE);
                } else {
                    // A pickup flag of 1 makes the address row INVISIBLE, which keeps its space in
                    // the layout. Otherwise shopSelfPost 0 or 1 selects the platform or merchant
                    // delivery label.
                    if (1 == dataBean.getIsZiQu()) {
                        viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.invite));
                        viewHolder.ll_adress.setVisibility(View.INVISIBLE);
                    } else {
                        if (dataBean.getShopSelfPost() == 0) {
                            viewHolder.tv_order_sts.setText(R.string.Platform_distribution);
                        } else if (1 == dataBean.getShopSelfPost()) {
                            viewHolder.tv_order_sts.setText(R.string.Merchant_shipping);
                        }
                        viewHolder.ll_adress.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHolder.tv_order_sts.setText("申请退款");
                viewHolder.ll_adress.setVisibility(View.INVISIBLE);
            }
            // A non-empty countdown must be a decimal integer, since Integer.parseInt throws
            // NumberFormatException on other text. The parsed value goes to
            // DateTimeUtils.secToHourMinute.
            if (!TextUtils.isEmpty(dataBean.getCountdown())) {
                viewHolder.tv_daotime.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setText(DateTimeUtils.secToHourMinute(Integer.parseInt(dataBean.getCountdown())));
            } else {
                viewHolder.tv_daotime.setVisibility(View.GONE);
                viewHolder.tv_time.setVisibility(View.GONE);
            }
            orderNO = dataBean.getOrderNo();
            // A scheduled time of 0 shows fixed text instead of a formatted date.
            if (0l == dataBean.getZiQuTime()) {
                viewHolder.tv_ServiceTime.setText("立即送达");
            } else {
                viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime()));
            }

            // Only an urgent value of 0 hides the countdown block; any other value shows it.
            if (dataBean.getIsUrgent() == 0) {
                viewHolder.ll_CountDown.setVisibility(View.GONE);
            } else {
                viewHolder.ll_CountDown.setVisibility(View.VISIBLE);
            }
            // Listeners are set again on every bind, so each click reports this row's current
            // position. The order is looked up in the list at click time, not captured during
            // binding.
            viewHolder.tv_not_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.notOrder(position, (OrderInfoBean) list.get(position));
                    }
                }
            });
            viewHolder.tv_ok_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // Accept also requires the list to pass ValidateUtil.isAbsList and still
                        // be long enough for this position before calling back.
                        if (ValidateUtil.isAbsList(list) && list.size() > position) {

                            mListener.okOrder(position, (OrderInfoBean) list.get(position));
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Passing null makes both buttons do nothing on click.
     */
    public void setmListener(NewOrderListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated and kept in the row's
     * tag.
     */
    class ViewHolder {
        TextView tv_position;
        TextView tv_distance;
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
        TextView tv_daotime;
        TextView tv_time;
        TextView tv_ServiceTime;
        TextView tv_pei_name;
        TextView tv_order_sts;
        TextView tv_note;

        ImageView iv_show;
        ImageView iv_kdd_back_order;

        ListView lv_listview;


        LinearLayout ll_CountDown;
        LinearLayout ll_listview;
        LinearLayout ll_adress;

    }

    /**
     * Callbacks that receive a row position and the order at that position. The two buttons in
     * getView call okOrder and notOrder.
     */
    public interface NewOrderListener {
        void okOrder(int pos, OrderInfoBean dataBean);

        void notOrder(int pos, OrderInfoBean dataBean);

        void refund_agree(int pos, OrderInfoBean dataBean);

        void refund_refuse(int pos, OrderInfoBean dataBean);

    }

}
