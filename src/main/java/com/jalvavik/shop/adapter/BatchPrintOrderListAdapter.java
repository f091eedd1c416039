/*
 * Adapts a list of BatchPrintingActivity.OrderInfo entries into selectable order rows for a
 * ListView, with one CheckBox, order number, time, address, amount, phone, buyer and daily serial
 * per row. getView reuses rows through a ViewHolder kept in the row's tag, binds the wrapped
 * OrderInfoBean and hides or shows the serial, address and urgent views from its fields. A tap on
 * a row is reported through GrabOnClick with that row's order number. A CheckBox toggle is written
 * back into the OrderInfo object through the CheckBox tag, so the list passed in holds the
 * selection state.
 */
package com.jalvavik.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SysUtils;
import com.jalvavik.shop.activity.order.BatchPrintingActivity;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.List;

public class BatchPrintOrderListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and not copied, so the caller's list and this adapter share the same
     * OrderInfo objects and the same selected flags.
     */
    private List<BatchPrintingActivity.OrderInfo> list;
    /**
     * Any nonzero value, together with SysUtils.isHasGroup(), hides the service-time and address
     * blocks in getView.
     */
    private int orderType = 0;
    private LayoutInflater inflater;
    // 点击列表项的回调
    private GrabOnClick grabOnClick;
    /**
     * One listener shared by every row; it reads the ViewHolder from the clicked view's tag
     * instead of capturing a row.
     */
    private View.OnClickListener onClickListener;

    public BatchPrintOrderListAdapter(Context context, Integer position, List<BatchPrintingActivity.OrderInfo> list, GrabOnClick grabOnClick) {
        this.context = context;
        this.list = list;
        this.orderType = position;
        inflater = LayoutInflater.from(context);
        this.grabOnClick = grabOnClick;

        this.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row's tag is its ViewHolder, set in getView, and holder.orderNo is rewritten
                // on every bind, so a recycled row reports the order it shows now.
                ViewHolder holder = (ViewHolder) v.getTag();
                if(holder != null) {
                    grabOnClick.onClick(holder.orderNo);
                }
            }
        };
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated with a null parent, so layout parameters from the item layout root are not
        // applied by the inflater.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_batch_print_order_list, null);
            holder = new ViewHolder(convertView);
            // 打标签, 用于视图复用
            convertView.setTag(holder);
        } else {
            // 取出标签
            holder = (ViewHolder) convertView.getTag();
        }

        // A null OrderInfo or a null OrderInfoBean skips all binding, and getView then returns
        // null for that position.
        BatchPrintingActivity.OrderInfo orderInfo = list.get(position);
        if(orderInfo != null) {
            OrderInfoBean dataBean = orderInfo.getOrderInfoBean();
            if (dataBean != null) {
                // The click listener is attached only to rows with data; it relies on the holder
                // tag set above.
                convertView.setOnClickListener(this.onClickListener);
                holder.orderNo = dataBean.getOrderNo();

                // The tag is set before setChecked: if a recycled CheckBox still carries the
                // previous listener, that listener reads this tag and writes the new item's own
                // state back to it instead of changing the old item.
                holder.selected.setTag(orderInfo);
                holder.selected.setChecked(orderInfo.isSelected());

                // 订单时间
                holder.tv_order_time.setText(DateTimeUtils.timeStamp2Date(dataBean.getCreateTime()));
                // 订单编号
                holder.tv_order_number.setText(dataBean.getOrderNo());
                // 收货地址
                holder.tv_address.setText(dataBean.getAddress());
                // 订单金额
                holder.tv_order_amount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(dataBean.getShopMoney(),2));
                // 会员电话
                holder.tv_phone.setText(dataBean.getTelephone());
                // 收货人
                holder.tv_buyer.setText(dataBean.getBuyer());
                // 当天流水号
                if (dataBean.getPreDayNo() != null && dataBean.getPreDayNo() != 0) {
                    // The serial is shown only when getPreDayNo() is neither null nor 0; for
                    // example 7 shows "7" and 0 hides the view.
                    holder.tv_position.setVisibility(View.VISIBLE);
                    holder.tv_position.setText(dataBean.getPreDayNo()+"");
                } else {
                    holder.tv_position.setVisibility(View.GONE);
                }


                // 显示送货时间
                if (SysUtils.isHasGroup() && 1 != 1 - orderType) {
                    // This branch is taken when orderType is nonzero, because 1 != 1 - orderType
                    // reduces to orderType != 0. INVISIBLE keeps the space that both blocks take
                    // up.
                    holder.ll_serviceTime.setVisibility(View.INVISIBLE);
                    holder.ll_adress.setVisibility(View.INVISIBLE);
                } else {

                    // space stays 0, so the suggested time below equals the creation time.
                    int space = 0;
                    // Fills a missing length with 0.0 on the shared bean itself, so the change is
                    // seen by every later reader of that bean.
                    if (dataBean.getLength() == null) {
                        dataBean.setLength(0.0);
                    }
                    // 建议完成时间
                    Long createTime = dataBean.getCreateTime();
                    // Unboxes createTime; with space at 0, a createTime of 1000 gives an aboutTime
                    // of 1000.
                    long aboutTime = createTime + space;
                    // 如果有自取时间，显示自取时间
                    if (0 == dataBean.getZiQuTime()) {
                        // A ZiQuTime of 0 means no pickup time, so the creation-based time is
                        // shown; any other value is shown as the pickup time.
                        holder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(aboutTime));
                    } else {
                        holder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime()));
                    }
                    // 退款订单
                    if (dataBean.getIsRefundApply() != null && 1 == dataBean.getIsRefundApply()) {
                        // Refund states 1, 2 and 3 all hide the address block; the payment and
                        // pickup checks below run only when none of these match.
                        holder.ll_adress.setVisibility(View.INVISIBLE);
                    } else if (dataBean.getIsRefundApply() != null && 2 == dataBean.getIsRefundApply()) { // 退款
                        holder.ll_adress.setVisibility(View.INVISIBLE);
                    } else if (dataBean.getIsRefundApply() != null && 3 == dataBean.getIsRefundApply()) {
                        holder.ll_adress.setVisibility(View.INVISIBLE);
                    } else if (!dataBean.getPayType().equals("arrive")) { // 判断是否货到付款
                        // isZiQu为1时隐藏收货地址
                        if (dataBean.getIsZiQu() != null && 1 - dataBean.getIsZiQu() == 0) {
                            // For a non-"arrive" pay type, the address is hidden only when isZiQu
                            // is 1; values 3, null or anything else show it.
                            holder.ll_adress.setVisibility(View.INVISIBLE);
                        } else if (dataBean.getIsZiQu() != null && 3 - dataBean.getIsZiQu() == 0) {
                            holder.ll_adress.setVisibility(View.VISIBLE);
                        } else { // 显示

                            holder.ll_adress.setVisibility(View.VISIBLE);

                        }
                    } else {
                        // Orders with pay type "arrive" always show the address when no refund
                        // state matched.
                        holder.ll_adress.setVisibility(View.VISIBLE);
                    }

                    // Only an urgent value of exactly 1 shows the urgent label; any other value
                    // hides it.
                    if (1 == dataBean.getIsUrgent()) {
                        holder.tv_jiaji.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_jiaji.setVisibility(View.GONE);
                    }
                }

                // A new listener is set on each bind; it takes the target OrderInfo from the tag
                // at the time of the click, not from this bind's local variable.
                holder.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Inside this callback, buttonView is the row's CheckBox, so its tag is
                        // the OrderInfo currently bound to that row.
                        BatchPrintingActivity.OrderInfo orderInfo = (BatchPrintingActivity.OrderInfo) buttonView.getTag();
                        if(orderInfo != null) {
                            orderInfo.setSelected(isChecked);
                        }
                    }
                });
            } else {
                // Drops the row view, so the inflated or recycled view is not returned for a row
                // without an OrderInfoBean.
                convertView = null;
            }
        } else {
            convertView = null;
        }

        return convertView;
    }

    /**
     * 点击列表项的回调
     *
     */
    public interface GrabOnClick {
        /**
         * Receives the order number stored in the tapped row's holder, which may be null if the
         * bean has none.
         */
        void onClick(String orderNo);
    }




    /**
     * Caches the row's child views once per inflated row so recycled rows skip findViewById, and
     * carries per-row state read by the click listener.
     */
    class ViewHolder {
        TextView tv_position; // 位置
        TextView tv_order_time; // 下单时间
        TextView tv_order_number; // 订单编号
        TextView tv_address; // 收货地址
        TextView tv_order_amount; // 收货金额
        TextView tv_phone; // 会员电话
        TextView tv_buyer; // 收货人
        TextView tv_ServiceTime; // 期望送达时间
        ImageView iv_show;
        TextView tv_jiaji; // 是否加急
        LinearLayout ll_adress; // 收货地址

        LinearLayout ll_serviceTime;

        /**
         * Set on every bind and read by the shared click listener to identify the tapped order.
         */
        String orderNo; // 订单编号
        CheckBox selected; // 是否选中

        public ViewHolder(View rootView) {
            tv_position = rootView.findViewById(R.id.tv_position);
            tv_order_time = rootView.findViewById(R.id.tv_order_time);
            tv_order_number = rootView.findViewById(R.id.tv_OrderNumber);
            tv_address = rootView.findViewById(R.id.tv_address);
            tv_order_amount = rootView.findViewById(R.id.tv_money);
            tv_phone = rootView.findViewById(R.id.tv_phone);
            tv_buyer = rootView.findViewById(R.id.tv_buyer);
            tv_ServiceTime = rootView.findViewById(R.id.tv_ServiceTime);
            iv_show = rootView.findViewById(R.id.iv_show);
            tv_jiaji = rootView.findViewById(R.id.tv_jiaji);
            ll_adress = rootView.findViewById(R.id.ll_address);

            ll_serviceTime = rootView.findViewById(R.id.ll_serviceTime);

            selected = rootView.findViewById(R.id.cb_selected);
        }
    }
}
