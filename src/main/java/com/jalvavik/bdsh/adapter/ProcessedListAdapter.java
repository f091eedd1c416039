/*
 * Binds processed order records to recycled ListView rows, filling each row from the DataBean at
 * its position. The constructor keeps the caller's list reference and reads the system language
 * once. getView then turns the record's refund flag, per-day number, pickup time, pay type and
 * delivery mode into text and visibility. The contact phone is hidden once delivery finished more
 * hours ago than a limit read from preferences. Distance is shown in metres below one and in
 * kilometres otherwise.
 */
package com.jalvavik.bdsh.adapter;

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

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.ProcesseListBean;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.IconUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

public class ProcessedListAdapter extends BaseAdapter {
    private Context context;
    private List<ProcesseListBean.DataBean> list;
    private LayoutInflater inflater;
    private Activity mActivity;
    private int lv = 0;
    private ArrayList<String> urls;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Read only in the constructor, so a language change reaches the refund icon only when a new
     * adapter is built.
     */
    private String language;

    public ProcessedListAdapter(Context context, List<ProcesseListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        sharePreferenceUtils = new SharePreferenceUtils(context);
        language = SharePreferenceMethodUtils.getSysSameLanguage();
    }

    @Override
    public int getCount() {
        // Row count comes straight from the held list, so that list must be non-null and the
        // adapter notified after it changes.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row looks up its child views once and stores them in a holder kept as the view's
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_finish_order_v2, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_position = convertView.findViewById(R.id.tv_position);
            viewHolder.tv_order_time = convertView.findViewById(R.id.tv_order_time);
            viewHolder.tv_verification_code = convertView.findViewById(R.id.tv_verification_code);
            viewHolder.tv_order_number = convertView.findViewById(R.id.tv_OrderNumber);
            viewHolder.tv_address = convertView.findViewById(R.id.tv_address);
            viewHolder.tv_order_amount = convertView.findViewById(R.id.tv_money);
            viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_buyer = convertView.findViewById(R.id.tv_buyer);
            viewHolder.tv_delivery_time = convertView.findViewById(R.id.tv_delivery_time);
            viewHolder.tv_order_status = convertView.findViewById(R.id.tv_order_status);
            viewHolder.tv_not_order = convertView.findViewById(R.id.tv_not_order);
            viewHolder.tv_ok_order = convertView.findViewById(R.id.tv_ok_order);
            viewHolder.tv_ServiceTime = convertView.findViewById(R.id.tv_ServiceTime);
            viewHolder.tv_pei_name = convertView.findViewById(R.id.tv_pei_name);
            viewHolder.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
            viewHolder.lv_listview = (ListView) convertView.findViewById(R.id.lv_listview);
            viewHolder.iv_kdd_back_order = (ImageView) convertView.findViewById(R.id.iv_kdd_back_order);
            viewHolder.ll_address = (LinearLayout) convertView.findViewById(R.id.ll_address);
            viewHolder.tv_order_sts = (TextView) convertView.findViewById(R.id.tv_order_sts);
            viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.ll_phone = (LinearLayout) convertView.findViewById(R.id.ll_phone);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row still shows the previous record, so every text and visibility below
            // is set on each call.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.iv_kdd_back_order.setImageResource(IconUtil.getDrawbackOrderIcon(language));

        ProcesseListBean.DataBean dataBean = list.get(position);

        //判断是否有申请退单
        if (dataBean.getIsRefundApply() != null && (dataBean.getIsRefundApply() == 1 || dataBean.getIsRefundApply() == 2 || dataBean.getIsRefundApply() == 3)) {
            // Only refund flags 1, 2 and 3 show the icon; null or any other value hides it.
            viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
        }
        // A null or zero per-day number hides the badge; otherwise the number is shown as text, so
        // 7 becomes "7".
        if (dataBean.getPreDayNo() == null || dataBean.getPreDayNo() == 0) {
            viewHolder.tv_position.setVisibility(View.GONE);
        } else {
            viewHolder.tv_position.setVisibility(View.VISIBLE);
            viewHolder.tv_position.setText(dataBean.getPreDayNo() + "");
        }
        //订单创建时间
        viewHolder.tv_order_time.setText(DateTimeUtils.timeStamp2Date(dataBean.getCreateTime()));

        //订单号
        viewHolder.tv_order_number.setText(dataBean.getOrderNo());
        //地址
        viewHolder.tv_address.setText(dataBean.getAddress());
        //金额
        viewHolder.tv_order_amount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(dataBean.getShopMoney(), 2));
        //联系电话
        viewHolder.tv_phone.setText(dataBean.getTelephone());
        //买家
        viewHolder.tv_buyer.setText(dataBean.getBuyer());

        //订单状态
        viewHolder.tv_order_status.setText(dataBean.getOrderStatusName());

        //人员名字
        viewHolder.tv_pei_name.setText(dataBean.getPostmanName());

        // This lookup runs on every bind and overwrites the holder field.
        viewHolder.ll_listview = (LinearLayout) convertView.findViewById(R.id.ll_listview);
        //预约送达时间 如果 0 则为立即送达
        if (0 == dataBean.getZiQuTime()) {
            viewHolder.tv_ServiceTime.setText("立即送达");
        } else {
            viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime()));
        }

        // Cash on delivery is checked first, so it wins over pickup; the pay type must be non-null
        // for this call.
        if (dataBean.getPayType().equals("arrive")) {
            viewHolder.tv_order_sts.setText(R.string.HuoDao_FuKuan);
            viewHolder.ll_address.setVisibility(View.VISIBLE);
        } else if (1 == dataBean.getIsZiQu()) {
            viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.invite));
            viewHolder.ll_address.setVisibility(View.INVISIBLE);
        } else {
            // A self-post value of 1 means merchant shipping and 0 means platform delivery; other
            // values set no label text.
            if (1 == dataBean.getShopSelfPost()) {
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Merchant_shipping));
            } else if (dataBean.getShopSelfPost() == 0) {
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Platform_distribution));
            }
            viewHolder.ll_address.setVisibility(View.VISIBLE);
        }
        // Parsed from the timestamp string; the subtraction below needs it in the same unit as the
        // finish time.
        long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
        // Number of hours after delivery during which the shop may still see the buyer's details.
        int shopCanSee = SharePreferenceMethodUtils.getShopCanSeeUserInfo();

        //派送完成超过可查看时长后隐藏联系电话
        viewHolder.ll_phone.setVisibility(View.VISIBLE);
        // A null finish time means delivery has not finished, so the phone stays visible.
        if (dataBean.getPostmanFinishTime() != null) {
            long overTime = currentTime - dataBean.getPostmanFinishTime();
            // The hour limit is converted to milliseconds: with a limit of 2 the threshold is
            // 7,200,000, so an order finished 3 hours ago (10,800,000) hides the phone. With a
            // limit of 0 any positive elapsed time hides it.
            if (overTime > 1 * 60 * 60 * 1000 * shopCanSee) {
                viewHolder.ll_phone.setVisibility(View.GONE);
            }
        }
        // The length is in kilometres, so 0.5 is multiplied to 500 and shown with "m", while 2.5
        // is shown unchanged with "km".
        if (dataBean.getLength() < 1) {//当送货距离小于1公里的时候
            viewHolder.tv_distance.setText("" + dataBean.getLength() * 1000 + "m");
        } else {
            viewHolder.tv_distance.setText("" + dataBean.getLength() + "km");
        }
        return convertView;
    }


    /**
     * Caches a row's child views so rebinding skips findViewById; ll_listview alone is filled
     * during binding instead of at inflation.
     */
    class ViewHolder {
        ListView lv_listview;
        TextView tv_position;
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
        TextView tv_ServiceTime;
        TextView tv_pei_name;
        ImageView iv_show;
        LinearLayout ll_listview;
        ImageView iv_kdd_back_order;
        LinearLayout ll_address;
        TextView tv_order_sts;
        TextView tv_distance;
        LinearLayout ll_phone;
    }
}
