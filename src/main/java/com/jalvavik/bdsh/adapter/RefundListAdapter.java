/*
 * Binds a list of order records to rows of an order list, one inflated row per item, reused
 * through a view holder. For each row getView derives the status labels, the refund badge, the
 * urgent mark, the note and the address block from fields of the order bean. It picks which action
 * panel to show from the order status and a stored isSelfPost preference. Taps on either action
 * panel go to the GrabOnClick callback given at construction, with the row's order number and
 * position, so the caller decides what the action does. The backing list is held by reference, so
 * the caller changes it and then refreshes the adapter.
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

public class RefundListAdapter extends BaseAdapter {
    private ArrayList<String> urls;
    /**
     * Backing list held by reference; getCount and getView read it on every call, so it must not
     * be null.
     */
    private List<ProcesseListBean.DataBean> list;
    private Context context;
    private LayoutInflater inflater;
    private int lv = 0;
    private GrabOnClick grabOnClick;
    private Activity mActivity;
    /**
     * Read once in the constructor, so the refund badge icon follows the language in effect when
     * the adapter was built, not later changes.
     */
    private String language;//语言

    public RefundListAdapter(Context context, List<ProcesseListBean.DataBean> list, GrabOnClick grabOnClick) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.grabOnClick=grabOnClick;
        language = SharePreferenceMethodUtils.getSysSameLanguage();
    }

    /**
     * Single callback for both action panels; it receives the order number and list position of
     * the tapped row.
     */
    public interface GrabOnClick{
        public void onClick(String orderno,int position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Rows are recycled, so each view touched below is set on every bind in its branches; a
        // branch with no setter would show the previous order's state.
        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_conduct_order, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.iv_kdd_back_order.setImageResource(IconUtil.getDrawbackOrderIcon(language));


        final ProcesseListBean.DataBean ab = list.get(position);
        // The refund badge can only appear when the running app's package name equals this one; in
        // every other build it is hidden.
        if(context.getPackageName().equals("com.eltalin.kuaidiandianshop")){
            //isRefundApply；1申请退款2同意退款3拒绝退款
            if(ab.getIsRefundApply()!=null&&(ab.getIsRefundApply()==1
                    ||ab.getIsRefundApply()==2
                    ||ab.getIsRefundApply()==3)){
                holder.iv_kdd_back_order.setVisibility(View.VISIBLE);
            }else{
                holder.iv_kdd_back_order.setVisibility(View.GONE);
            }
        }else{
            holder.iv_kdd_back_order.setVisibility(View.GONE);
        }

        // A null or zero number hides the counter; any other value, e.g. 7, is shown as the text
        // "7".
        if(ab.getPreDayNo()==null||ab.getPreDayNo()==0){
            holder.tv_position.setVisibility(View.GONE);
        }else{
            holder.tv_position.setVisibility(View.VISIBLE);
            holder.tv_position.setText(ab.getPreDayNo()+"");
        }
        holder.tv_order_time.setText(DateTimeUtils.timeStamp2Date(ab.getCreateTime()));
        holder.tv_order_number.setText(ab.getOrderNo());
        holder.tv_address.setText(ab.getAddress());
        // The currency unit from preferences is put in front of the shop amount, which is passed
        // through DoubleUtil.round with 2 places.
        holder.tv_order_amount.setText(SharePreferenceMethodUtils.getCurrencyUnit()+ DoubleUtil.round(ab.getShopMoney(),2));
        holder.tv_phone.setText(ab.getTelephone());
        holder.tv_buyer.setText(ab.getBuyer());
        // A length below 1 is shown in metres, e.g. 0.5 becomes "500.0m"; from 1 up it is shown as
        // is with km, e.g. 2.3 becomes "2.3km".
        if (ab.getLength() < 1) {
            holder.tv_distance.setText((double) ab.getLength() * 1000 + "m");
        } else {
            holder.tv_distance.setText(ab.getLength() + "km");
        }

        //状态名包含“配送或到店”时，按是否自取显示不同提示
        if (ab.getOrderStatusName().contains("配送或到店")){
            if (1== ab.getIsZiQu ()){
                holder.tv_order_status.setText("等待顾客到店消费~");
            }else {
                holder.tv_order_status.setText("等待配送员接单~");
            }
        }else {
            holder.tv_order_status.setText(ab.getOrderStatusName());
        }

        if (!TextUtils.isEmpty(ab.getNote())){
            holder.tv_note.setVisibility(View.VISIBLE);
            holder.tv_note.setText("备注："+ab.getNote());
        }else {
            holder.tv_note.setVisibility(View.GONE);
        }

        holder.tv_pei_name.setText(ab.getPostmanName());
        holder.ll_listview = (LinearLayout)view.findViewById(R.id.ll_listview);


        // A zero time means no scheduled time and shows the immediate-delivery text; otherwise the
        // timestamp is formatted as a date.
        if(0==ab.getZiQuTime()){
            holder.tv_ServiceTime.setText("立即送达");
        }else{
            holder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(ab.getZiQuTime()));
        }
        // The order of these checks sets precedence: refund state 1, 2 or 3 wins over payment
        // type, cash on delivery wins over self pickup, and only the remaining orders are labelled
        // by who delivers. Refund and pickup rows hide the address block with INVISIBLE, which
        // keeps its space in the layout.
        if (ab.getIsRefundApply()!=null&&1==ab.getIsRefundApply()){
            holder.tv_order_sts.setText(R.string.Request_refund);
            holder.ll_adress.setVisibility(View.INVISIBLE);
        }else if (ab.getIsRefundApply()!=null&&2==ab.getIsRefundApply()){
            holder.tv_order_sts.setText(R.string.Agree_to_a_refund);
            holder.ll_adress.setVisibility(View.INVISIBLE);
        }else if (ab.getIsRefundApply()!=null&&3==ab.getIsRefundApply()){
            holder.tv_order_sts.setText(R.string.Refusal_of_refund);
            holder.ll_adress.setVisibility(View.INVISIBLE);
        }else if (ab.getPayType().equals("arrive")){
            holder.tv_order_sts.setText(R.string.HuoDao_FuKuan);
            holder.ll_adress.setVisibility(View.VISIBLE);
        }else if (1==ab.getIsZiQu()){
            holder.tv_order_sts.setText(context.getResources().getString(R.string.invite));
            holder.ll_adress.setVisibility(View.INVISIBLE);
        }else {
            if (ab.getShopSelfPost()==0){
                holder.tv_order_sts.setText(R.string.Platform_distribution);
            }else if (1==ab.getShopSelfPost()){
                holder.tv_order_sts.setText(R.string.Merchant_shipping);
            }
            holder.ll_adress.setVisibility(View.VISIBLE);
        }


        if (1==ab.getIsUrgent()){
            holder.tv_jiaji.setVisibility(View.VISIBLE);
        }else {
            holder.tv_jiaji.setVisibility(View.GONE);
        }
        // Read from preferences on every bind with "0" as default, so a missing key takes the
        // non-self-delivery branch.
        final String isSelfPost=new SharePreferenceUtils(context).getString("isSelfPost","0");
        // Self-delivering shops: status 5 shows the panel as confirm shipment, statuses 7, 51 and
        // 61 show it as confirm delivery, and any other status hides both panels.
        if (!TextUtils.isEmpty(isSelfPost)&&isSelfPost.equals("1")){
            if (5==ab.getOrderStatus()){
                holder.tv_grab.setText("确认发货");
                holder.ll_grab.setVisibility(View.VISIBLE);
                holder.ll_fahuo.setVisibility(View.GONE);
            }else if (7==ab.getOrderStatus()||51==ab.getOrderStatus()||61==ab.getOrderStatus()){
                holder.ll_grab.setVisibility(View.VISIBLE);
                holder.tv_grab.setText("确认送达");
                holder.ll_fahuo.setVisibility(View.GONE);
            }else {
                holder.ll_grab.setVisibility(View.GONE);
                holder.ll_fahuo.setVisibility(View.GONE);
            }
        }else {
            // Other shops: only order type 21 at status 5 gets the confirm-shipment panel, status
            // 8 shows the separate ll_fahuo panel, and every other case hides both.
            if (21==ab.getOrderType()&&5==ab.getOrderStatus()){
                holder.tv_grab.setText("确认发货");
                holder.ll_grab.setVisibility(View.VISIBLE);
                holder.ll_fahuo.setVisibility(View.GONE);
            }else if (8==ab.getOrderStatus()){
                holder.ll_fahuo.setVisibility(View.VISIBLE);
                holder.tv_fahuo.setVisibility(View.VISIBLE);
                holder.ll_grab.setVisibility(View.GONE);
            }else {
                holder.ll_fahuo.setVisibility(View.GONE);
                holder.tv_fahuo.setVisibility(View.GONE);
                holder.ll_grab.setVisibility(View.GONE);
            }
        }

        // Listeners are replaced on each bind so a recycled row reports the position it now shows;
        // the order number is read from the list at tap time.
        holder.ll_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grabOnClick.onClick(list.get(position).getOrderNo(),position);
            }
        });

        holder.ll_fahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grabOnClick.onClick(list.get(position).getOrderNo(),position);
            }
        });

        return view;
    }

    /**
     * Looks up each child view once when a row is inflated, so later binds of the reused row skip
     * findViewById.
     */
    class ViewHolder {
        TextView tv_position, tv_grab, tv_order_time,tv_verification_code,tv_order_number,tv_address,tv_order_amount,
                tv_phone,tv_buyer,tv_delivery_time,tv_order_status,tv_not_order,tv_ok_order,tv_pei_name,tv_ServiceTime,tv_order_sts,tv_order_isRefundApply,tv_jiaji,tv_distance ,tv_fahuo,tv_note;
        ImageView iv_show,iv_kdd_back_order;
        ListView lv_listview;
        LinearLayout ll_listview,ll_adress,ll_grab,ll_fahuo;

        public ViewHolder(View view) {
            tv_position = view.findViewById(R.id.tv_position);
            tv_grab = view.findViewById(R.id.tv_grab);
            tv_order_time = view.findViewById(R.id.tv_order_time);
            tv_verification_code = view.findViewById(R.id.tv_verification_code);
            tv_order_number = view.findViewById(R.id.tv_OrderNumber);
            tv_address = view.findViewById(R.id.tv_address);
            tv_order_amount = view.findViewById(R.id.tv_money);
            tv_phone = view.findViewById(R.id.tv_phone);
            tv_buyer = view.findViewById(R.id.tv_buyer);
            tv_delivery_time = view.findViewById(R.id.tv_delivery_time);
            tv_order_status = view.findViewById(R.id.tv_order_status);
            tv_not_order = view.findViewById(R.id.tv_not_order);
            tv_ok_order = view.findViewById(R.id.tv_ok_order);
            tv_pei_name = view.findViewById(R.id.tv_pei_name);
            tv_ServiceTime = view.findViewById(R.id.tv_ServiceTime);
            iv_show = view.findViewById(R.id.iv_show);
            iv_kdd_back_order = view.findViewById(R.id.iv_kdd_back_order);
            lv_listview = view.findViewById(R.id.lv_listview);
            tv_order_sts = view.findViewById(R.id.tv_order_sts);
            tv_order_isRefundApply = view.findViewById(R.id.tv_order_isRefundApply);
            tv_jiaji = view.findViewById(R.id.tv_jiaji);
            tv_distance = view.findViewById(R.id.tv_distance);
            ll_adress = view.findViewById(R.id.ll_address);
            ll_grab =view.findViewById(R.id.ll_grab);
            ll_fahuo =view.findViewById(R.id.ll_fahuo);
            tv_fahuo = view.findViewById(R.id.tv_fahuo);
            tv_note = view.findViewById(R.id.tv_note);

        }
    }
}
