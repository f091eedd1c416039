/*
 * Binds a list of order records to reusable rows for a preparation screen, each showing order
 * number, times, address, amount, buyer, distance, status text, a delivery-mode label and refund,
 * reservation and urgency markers. getView inflates a row once, caches its child views in a
 * ViewHolder stored as the row's tag, and then rewrites every field from the record at that
 * position. Because rows are recycled, each bind resets or sets visibility on the views it
 * controls. Tapping a row's grab area passes the order number and position to the GrabOnClick
 * supplied at construction.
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

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.ProcesseListBean;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.SysSettingUtils;
import com.jalvavik.shop.utils.IconUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a caller-owned list; the list is held by reference, so the caller's changes
 * appear after the usual adapter refresh.
 */
public class MealPreparationOrderListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ProcesseListBean.DataBean> list;
    private ArrayList<String> urls;
    private int lv = 0;
    private Activity mActivity;
    private GrabOnClick grabOnClick;
    private String language;
    /**
     * Callback for the grab area of a row; receives the order number and the row position.
     */
    public interface GrabOnClick{
        void onClick(String orderNo,int position);
    }
    public MealPreparationOrderListAdapter(Context context, List<ProcesseListBean.DataBean> list,GrabOnClick grabOnClick){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.grabOnClick = grabOnClick;
        // Language is read once here, so the refund and reservation icons follow the language
        // current when the adapter was built.
        language = SharePreferenceMethodUtils.getSysSameLanguage();
    }
    @Override
    public int getCount() {
        // Row count is the size of the list given to the constructor.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the layout's root is not given layout params from the
            // ListView; the holder lookups below then run only once per new row.
            convertView = inflater.inflate(R.layout.item_refund_order_list_v2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ProcesseListBean.DataBean dataBean = list.get(position);
        //退单
        viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
        viewHolder.ll_adress.setVisibility(View.VISIBLE);
        viewHolder.iv_kdd_back_order.setImageResource(IconUtil.getDrawbackOrderIcon(language));
        // Refund markers are considered only when the status is outside the listed codes; status
        // 81 is not in that list and so can reach the second check below.
        if (1 != dataBean.getOrderStatus() //待支付
                && 41 != dataBean.getOrderStatus()  //拒绝配送
                && 4 != dataBean.getOrderStatus()   //配送中
                && 6 != dataBean.getOrderStatus()   //配送完成
                && 3 != dataBean.getOrderStatus()   //准备完成
                && 71 != dataBean.getOrderStatus()  //退款拒绝
                && 83 != dataBean.getOrderStatus()  //申请退款中
                && 82 != dataBean.getOrderStatus()  //退款成功
                ) {//isPartCancelApply //是否申请整单退款
            // A boxed null flag is treated as not requested; only the value 1 shows the refund
            // icon and hides the address row.
            if (null != dataBean.getIsRefundApply() && 1 == dataBean.getIsRefundApply()) {//退款申请订单
                viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Request_refund));//申请退款
                viewHolder.ll_adress.setVisibility(View.INVISIBLE);//申请退款置灰，不能点击地址
            }

            // Either a partial-cancel request of 1 or status 81 triggers this; unlike the first
            // check it also sets a background drawable on the icon. The label set here can be
            // replaced by the delivery-mode block further down.
            if ((null!=dataBean.getIsPartCancelApply()&&1==dataBean.getIsPartCancelApply())||(81==dataBean.getOrderStatus())) {//退款申请订单 //81对应全退已申请
                viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                viewHolder.iv_kdd_back_order.setBackgroundResource(com.amap.api.navi.R.drawable.prefer_setting_btn_off_night);
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Request_refund));//申请退款
                viewHolder.ll_adress.setVisibility(View.INVISIBLE);//申请退款置灰，不能点击地址
            }
        }


        // The daily sequence number is shown only when it is present and non-zero, e.g. 7 shows
        // "7", while null or 0 hides the view.
        if (null!=dataBean.getPreDayNo()&&0!=dataBean.getPreDayNo()) {
            viewHolder.tv_position.setVisibility(View.VISIBLE);
            viewHolder.tv_position.setText(dataBean.getPreDayNo() + "");
        }else {
            viewHolder.tv_position.setVisibility(View.GONE);
        }

        viewHolder.tv_order_time.setText(DateTimeUtils.timeStamp2Date(dataBean.getCreateTime()));
        viewHolder.tv_order_number.setText(dataBean.getOrderNo());

        viewHolder.tv_address.setText(dataBean.getAddress());
        // The currency unit from preferences is prefixed to the shop amount after DoubleUtil.round
        // with 2 decimal places.
        viewHolder.tv_order_amount.setText(SharePreferenceMethodUtils.getCurrencyUnit()+ DoubleUtil.round(dataBean.getShopMoney(),2));
        viewHolder.tv_phone.setText(dataBean.getTelephone());
        viewHolder.tv_buyer.setText(dataBean.getBuyer());
        // Lengths below 1 are treated as kilometres and shown multiplied by 1000 with "m", so 0.5
        // is shown as its product 500 with "m"; 1 and above keep "km".
        if(dataBean.getLength() != null && dataBean.getLength() < 1){
        	viewHolder.tv_distance.setText(dataBean.getLength() * 1000 + "m");
        }else{
        	viewHolder.tv_distance.setText(dataBean.getLength() + "km");
        }
        // Status is matched by substring against a localized string, so the result depends on the
        // app language matching the server's status name; pickup orders (isZiQu 1) get a different
        // waiting text.
        if (dataBean.getOrderStatusName().contains(context.getResources().getString(R.string.Delivery_or_arrival))) {
            if (Integer.valueOf(1).equals(dataBean.getIsZiQu())){
                viewHolder.tv_order_status.setText(context.getResources().getString(R.string.Waiting_customers_shop));
            } else {
                viewHolder.tv_order_status.setText(context.getResources().getString(R.string.Waiting_for_delivery));
            }
        } else {
            viewHolder.tv_order_status.setText(dataBean.getOrderStatusName());
            // Any status name containing the localized cancelled text is replaced with the full
            // order-cancelled string.
            if (dataBean.getOrderStatusName().contains(context.getResources().getString(R.string.Cancelled))) {
                viewHolder.tv_order_status.setText(context.getResources().getString(R.string.Order_cancelled));
            }

        }
        //备注标签
        if (!TextUtils.isEmpty(dataBean.getNote())){
                viewHolder.tv_note.setVisibility(View.VISIBLE);
                viewHolder.tv_note.setText(context.getResources().getString(R.string.Remark)+ dataBean.getNote());
        } else {
                viewHolder.tv_note.setVisibility(View.GONE);
        }
        viewHolder.tv_pei_name.setText(dataBean.getPostmanName());
        // The list container is looked up again on every bind rather than taken from the holder.
        viewHolder.ll_listview = (LinearLayout) convertView.findViewById(R.id.ll_listview);
        // A pickup time of 0 means no scheduled time, so the immediate-delivery text is shown
        // instead of a date.
        if(0L == dataBean.getZiQuTime()){
            viewHolder.tv_ServiceTime.setText(context.getResources().getString(R.string.Deliver_immediately));
        }else{
            viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime()));
        }

        // When any of these refund or delivery states hold, only the address row is hidden and the
        // delivery-mode label keeps whatever text was set earlier; otherwise the label is chosen
        // below and may override the refund label set above.
        if (

                Integer.valueOf(2).equals(dataBean.getIsRefundApply()) //申请退款不可点击
                || Integer.valueOf(2).equals(dataBean.getIsPartCancelApply()) //申请退款不可点击
                ||  83 == dataBean.getOrderStatus() //申请退款不可点击 //退款中
                || 4 == dataBean.getOrderStatus() //申请退款不可点击
                || 6 == dataBean.getOrderStatus() //申请退款不可点击
                || 82 == dataBean.getOrderStatus() //申请退款不可点击  //退款成功


        ) {
            viewHolder.ll_adress.setVisibility(View.INVISIBLE);//申请退款置灰，不能点击地址
        } else {
            // Cash on delivery takes precedence; pickup (isZiQu 1) hides the address, direct mail
            // (3) shows it, and all other modes are labelled by shopSelfPost.
            if (dataBean.getPayType().equals("arrive")){
                viewHolder.tv_order_sts.setText(R.string.HuoDao_FuKuan);   // 显示货到付款
            } else  {
                if (Integer.valueOf(1).equals(dataBean.getIsZiQu())){
                    viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.invite));
                    viewHolder.ll_adress.setVisibility(View.INVISIBLE);
                }else {
                    if (Integer.valueOf(3).equals(dataBean.getIsZiQu())){
                        viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Direct_mail));//外卖直邮
                        viewHolder.ll_adress.setVisibility(View.VISIBLE);
                    } else {
                        // shopSelfPost values other than 0 and 1 leave the label text unchanged
                        // while the address row is still shown.
                        if(dataBean.getShopSelfPost() == 0){//未分配
                            viewHolder.tv_order_sts.setText(R.string.Platform_distribution);
                        }else if(1 == dataBean.getShopSelfPost()){
                            viewHolder.tv_order_sts.setText(R.string.Merchant_shipping);
                        }
                        viewHolder.ll_adress.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        viewHolder.iv_kdd_yu_order.setImageResource(IconUtil.getReserveOrderIcon(language));
        // Newer versions take the reservation flag straight from the record; otherwise it is
        // derived from the gap between scheduled and creation time.
        if(SysSettingUtils.isOverVersion(context,"4.5.88")){//4.5.88或以上版本
            //预约图片显示
            Integer isAppointment = dataBean.getIsAppointment();
            if (null != isAppointment) {//预约标签
                // The subtraction is zero only when the flag equals 1, so every other value hides
                // the reservation icon.
                if ((1 - isAppointment) == 0) {//等于1
                    viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                }
            } else {
                viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
            }
        }else{
            if (dataBean.getAgentPostmanOverTime() != null && dataBean.getAgentPostmanOverTime() > 0){//代理默认超时时间
                // Minutes are converted to milliseconds, e.g. 30 becomes 1,800,000.
                int agentPostmanOverTime = dataBean.getAgentPostmanOverTime() * 1000 * 60;
                //数据库存了有10和13位的数字，统一是毫秒的，在此先统一成毫秒
                if (String.valueOf(dataBean.getZiQuTime()).length() <= 10){
                    if((dataBean.getZiQuTime()*1000-dataBean.getCreateTime()-(agentPostmanOverTime)) > 3*1000*60){
                        viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                    }
                }else{
                    // Longer values are already milliseconds and are compared directly against the
                    // same 3-minute margin.
                    if((dataBean.getZiQuTime()-dataBean.getCreateTime()-(agentPostmanOverTime)) > 3*1000*60){
                        viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Only the value 1 marks the order as urgent.
        if (1 == dataBean.getIsUrgent()) {
            viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_jiaji.setVisibility(View.GONE);
        }
        // Every row in this adapter shows the grab button with the ready-complete text and hides
        // the dispatch button.
        viewHolder.tv_grab.setText(context.getResources().getString(R.string.Ready_complete));
        viewHolder.ll_grab.setVisibility(View.VISIBLE);
        viewHolder.ll_fahuo.setVisibility(View.GONE);
        // A new listener is set on each bind so a recycled row reports its current position.
        viewHolder.ll_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order number is read from the list at tap time, not from the record captured
                // during this bind.
                grabOnClick.onClick(list.get(position).getOrderNo(),position);
            }
        });

        return convertView;
    }
    class ViewHolder {
        TextView tv_verification_code;///订单取餐号
        TextView tv_position;///序号
        TextView tv_order_time;//订单时间
        TextView tv_order_number; //订单编号
        TextView tv_address;//收货地址
        TextView tv_order_amount;//订单总额
        TextView tv_phone;//收货号码
        TextView tv_buyer;//买家
        TextView tv_delivery_time;//配送时间
        TextView tv_order_status;//订单状态
        TextView tv_ok_order;
        TextView tv_not_order;
        TextView tv_pei_name;
        TextView tv_ServiceTime;
        TextView tv_order_sts;
        TextView tv_order_isRefundApply;
        TextView tv_jiaji;
        TextView tv_distance;
        LinearLayout ll_adress;
        ImageView iv_show;
        LinearLayout ll_listview;
        ImageView iv_kdd_yu_order;
        ImageView iv_kdd_back_order;
        ListView lv_listview;
        LinearLayout ll_grab;
        TextView tv_grab;
        ///////////////出单
        LinearLayout ll_fahuo;
        TextView tv_fahuo;
        TextView tv_note;
        /**
         * Looks up every child view once for a newly inflated row; getView then reuses these
         * references through the row's tag.
         */
        public ViewHolder(View convertView) {
            tv_position= convertView.findViewById(R.id.tv_position);
            tv_grab= convertView.findViewById(R.id.tv_grab);
            tv_order_time = convertView.findViewById(R.id.tv_order_time);;
            tv_verification_code =convertView.findViewById(R.id.tv_verification_code);
            tv_order_number = (TextView) convertView.findViewById(R.id.tv_OrderNumber);
            tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            tv_order_amount = (TextView) convertView.findViewById(R.id.tv_money);
            tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            tv_buyer= (TextView) convertView.findViewById(R.id.tv_buyer);
            tv_delivery_time = convertView.findViewById(R.id.tv_delivery_time);
            tv_order_status = convertView.findViewById(R.id.tv_order_status);
            tv_not_order= convertView.findViewById(R.id.tv_not_order);
            tv_ok_order = convertView.findViewById(R.id.tv_ok_order);
            tv_pei_name = convertView.findViewById(R.id.tv_pei_name);
            tv_ServiceTime = convertView.findViewById(R.id.tv_ServiceTime);
            iv_show=convertView.findViewById(R.id.iv_show);
            iv_kdd_yu_order = convertView.findViewById(R.id.iv_kdd_yu_order);
            iv_kdd_back_order= convertView.findViewById(R.id.iv_kdd_back_order);
            lv_listview = convertView.findViewById(R.id.lv_listview);
            tv_order_sts = convertView.findViewById(R.id.tv_order_sts);
            tv_order_isRefundApply = convertView.findViewById(R.id.tv_order_isRefundApply);
            tv_jiaji = convertView.findViewById(R.id.tv_jiaji);
            tv_distance = convertView.findViewById(R.id.tv_distance);
            ll_adress = convertView.findViewById(R.id.ll_address);
            ll_grab = convertView.findViewById(R.id.ll_grab);
            ll_fahuo = convertView.findViewById(R.id.ll_fahuo);
            tv_fahuo = convertView.findViewById(R.id.tv_fahuo);
            tv_note = convertView.findViewById(R.id.tv_note);
        }
    }
}
