/*
 * Binds a list of OrderInfoBean orders to rows of an Android ListView and reports accept or reject
 * taps to a registered listener. getView inflates the row layout once per new row and caches its
 * child views in a ViewHolder stored as the view's tag. On every bind it refills the row's text,
 * icons and visibilities from the order at that position, and passes the note and nested goods
 * list to setOrderGoodsData. Two settings from SharePreferenceMethodUtils are read once in the
 * constructor and reused for all rows. Row buttons do nothing until setmListener has been called.
 */
package com.jalvavik.shop.adapter;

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
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SysSettingUtils;
import com.jalvavik.bdsh.views.MyListView;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.utils.IconUtil;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.List;

public class NewOrderListAdapterV2 extends BaseAdapter {
    private List<OrderInfoBean> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Delivery-period setting, read once at construction. Only the value "1" lets getView show an
     * order's delivery time slot.
     */
    private final String isPsTimeChoicePeriod;

    /**
     * Language code read once at construction and used to pick the reservation and refund icon
     * images. The status text in getView reads the language again on each bind.
     */
    private String language;

    /**
     * Keeps the caller's list reference, so getCount, getItem, getView and the click handlers all
     * read the same list.
     */
    public NewOrderListAdapterV2(Context context, List<OrderInfoBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();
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

    /**
     * The row position doubles as the id, so an id follows the position rather than the order if
     * the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Builds or recycles a row, then writes each field from the order at position. Because rows
     * are recycled, a visibility or text left unset here would still show the previous order's
     * value.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (list == null && list.size() == 0) {
            convertView = inflater.inflate(R.layout.pulltorefreshview_common_empty, null);
        } else {
            // Child views are looked up only for a newly inflated row. A recycled row gets its
            // holder back from the tag.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_new_order_v2, null);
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
                viewHolder.iv_kdd_yu_order = (ImageView) convertView.findViewById(R.id.iv_kdd_yu_order);
                viewHolder.lv_listview = (ListView) convertView.findViewById(R.id.lv_listview);
                viewHolder.ll_CountDown = (LinearLayout) convertView.findViewById(R.id.ll_CountDown);
                viewHolder.tv_daotime = (TextView) convertView.findViewById(R.id.tv_daotime);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_pei_name = (TextView) convertView.findViewById(R.id.tv_pei_name);
                viewHolder.tv_order_sts = (TextView) convertView.findViewById(R.id.tv_order_sts);
                viewHolder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
                viewHolder.ll_listview = (LinearLayout) convertView.findViewById(R.id.ll_listview);
                viewHolder.ll_adress = (LinearLayout) convertView.findViewById(R.id.ll_address);
                viewHolder.tvOrdernote = (TextView) convertView.findViewById(R.id.tv_ordernote);
                viewHolder.mlvOrdergoods = (MyListView) convertView.findViewById(R.id.mlv_ordergoods);
                viewHolder.ll_Servicetime = (LinearLayout) convertView.findViewById(R.id.ll_Servicetime);
                viewHolder.tv_ServiceTimeFlag = (TextView) convertView.findViewById(R.id.tv_ServiceTimeFlag);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Disabling the nested goods list keeps it from reacting to touches inside the row.
            viewHolder.mlvOrdergoods.setClickable(false);
            viewHolder.mlvOrdergoods.setPressed(false);
            viewHolder.mlvOrdergoods.setEnabled(false);
            setOrderGoodsData(viewHolder, list.get(position));

            viewHolder.tv_order_sts.setVisibility(View.VISIBLE);
            //预约订单和退款
            viewHolder.iv_kdd_yu_order.setImageResource(IconUtil.getReserveOrderIcon(language));
            viewHolder.iv_kdd_back_order.setImageResource(IconUtil.getDrawbackOrderIcon(language));

            OrderInfoBean dataBean = list.get(position);

            // When SysSettingUtils.isOverVersion is true for the given version string, the order's
            // isAppointment flag decides the reservation icon directly. Otherwise the reservation
            // state is inferred from the order's times.
            if(SysSettingUtils.isOverVersion(context, "4.5.88")) {   //新版本直接使用 isAppointment 字段
                //预约订单判断  1是预约
                Integer isAppointment = dataBean.getIsAppointment();
                // (1 - isAppointment) == 0 is the same test as isAppointment == 1. A null flag
                // counts as not reserved.
                if (isAppointment != null && (1 - isAppointment) == 0) {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                }
            }else {
                if (dataBean.getAgentPostmanOverTime() != null && dataBean.getAgentPostmanOverTime() > 0) {
                    // Converts the overtime in minutes to milliseconds. For example, 30 becomes 30
                    // * 1000 * 60 = 1,800,000.
                    int finishTime = dataBean.getAgentPostmanOverTime() * 1000 * 60;
                    //取餐时间为秒级或毫秒级时间戳，公式不同
                    if (String.valueOf(dataBean.getZiQuTime()).length() <= 10) {   //秒级时间戳
                        // Worked example: a pickup time of 1,000,003,600 s becomes
                        // 1,000,003,600,000 ms. Subtracting a create time of 1,000,000,000,000 and
                        // the 1,800,000 overtime leaves 1,800,000. That exceeds 180,000, so the
                        // icon shows.
                        long difer = dataBean.getZiQuTime() * 1000 - dataBean.getCreateTime() - finishTime;
                        if (difer > 180000) {  //3分钟
                            viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                        }
                    } else {
                        // A timestamp longer than 10 digits is already in milliseconds, so it is
                        // compared without scaling. createTime is treated as milliseconds in both
                        // arms.
                        long difer = dataBean.getZiQuTime() - dataBean.getCreateTime() - finishTime;
                        if (difer > 180000) {  //3分钟
                            viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                        }
                    }
                }
            }
            //退款标签只在包名 == com.eltalin.kuaidiandianshop 时显示
            if(context.getPackageName().equals("com.eltalin.kuaidiandianshop")) {
                //退款的标识   0为正常单  1为申请退款单  2为退款成功
                if (dataBean.getIsRefundApply() != null && (dataBean.getIsRefundApply() == 1 || dataBean.getIsRefundApply() == 2 || dataBean.getIsRefundApply() == 3)) {
                    // Refund states 1, 2 and 3 show the refund icon and hide the reservation icon.
                    // Running after the reservation logic lets the refund icon take precedence.
                    viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                    viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
                }
            }else {
                viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
            }


            // A null or zero daily sequence number hides the badge. Any other value is shown as
            // plain text.
            if (dataBean.getPreDayNo() != null&&dataBean.getPreDayNo()!=0) {
                viewHolder.tv_position.setVisibility(View.VISIBLE);
                viewHolder.tv_position.setText(dataBean.getPreDayNo() + "");
            } else {
                viewHolder.tv_position.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(dataBean.getNote())) {
                viewHolder.tv_note.setVisibility(View.VISIBLE);
                viewHolder.tv_note.setText(context.getResources().getString(R.string.Remark) +
                        dataBean.getNote());
            } else {
                viewHolder.tv_note.setVisibility(View.GONE);
            }

            viewHolder.tv_order_time.setText(DateTimeUtils.timeStamp2Date(dataBean.getCreateTime()));

            viewHolder.tv_order_number.setText(dataBean.getOrderNo());

            // Joins the parts with commas and drops any missing one. For example, address "A", a
            // null city and province "P" give "A" + "" + ",P" = "A,P".
            String address = ValidateUtil.isNotNull(dataBean.getAddress()) ? dataBean.getAddress() : "";
            String city = ValidateUtil.isNotNull(dataBean.getCity()) ? "," + dataBean.getCity() : "";
            String province = ValidateUtil.isNotNull(dataBean.getProvince()) ? "," + dataBean.getProvince() : "";
            viewHolder.tv_address.setText(address + city + province);

            // Shows the getShopMoney value rounded to 2 decimals by DoubleUtil.round, prefixed
            // with the stored currency unit.
            viewHolder.tv_order_amount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(dataBean.getShopMoney(), 2));

            viewHolder.tv_phone.setText(dataBean.getTelephone());

            viewHolder.tv_buyer.setText(dataBean.getBuyer());

            //订单状态的多语言参考订单列表
            String langage = SharePreferenceMethodUtils.getSysSameLanguage();
            // For any language other than "cn", the status comes from the localized string that
            // LanguageUtils.getGsonString extracts from getOrderStatusNameLang. For "cn" it is the
            // plain status name.
            if (!"cn".equals(langage)) {
                String OrderStatusNameLang = LanguageUtils.getGsonString(dataBean.getOrderStatusNameLang());
                viewHolder.tv_order_status.setText(OrderStatusNameLang);
            } else {
                viewHolder.tv_order_status.setText(dataBean.getOrderStatusName());
            }

            viewHolder.tv_pei_name.setText(dataBean.getPostmanName());

            // Lengths below 1 are shown in metres by multiplying by 1000, so 0.5 is shown as 500
            // m. Lengths of 1 or more keep the km unit, so 2.3 is shown as 2.3 km.
            if (dataBean.getLength() < 1) {
                viewHolder.tv_distance.setText(dataBean.getLength() * 1000 + "m");
            } else {
                viewHolder.tv_distance.setText(dataBean.getLength() + "km");
            }


            // Only refund states 1 and 2 take this label. State 3 still shows the refund icon
            // above, but falls through to the payment and pickup labels. A refund also hides the
            // address block.
            if (dataBean.getIsRefundApply() != null && (1 == dataBean.getIsRefundApply() || 2 == dataBean.getIsRefundApply())) {
                viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Request_refund));
                viewHolder.ll_adress.setVisibility(View.INVISIBLE);
            } else {
                // Cash on delivery is tested before the pickup type, so it wins over any isZiQu
                // value.
                if (dataBean.getPayType().equals("arrive")) { //0 线上支付  arrive//货到付款
                    viewHolder.tv_order_sts.setText(R.string.HuoDao_FuKuan);
                    viewHolder.ll_adress.setVisibility(View.VISIBLE);
                } else {
                    // For isZiQu 1 and 2, the address block is set INVISIBLE, which keeps its
                    // space in the layout. For 3 and for the default case, the address block is
                    // shown.
                    if (dataBean.getIsZiQu() != null && (1 - dataBean.getIsZiQu()) == 0) {  //1 邀请取餐
                        viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.invite));
                        viewHolder.ll_adress.setVisibility(View.INVISIBLE);
                    } else if (dataBean.getIsZiQu() != null && (3 - dataBean.getIsZiQu()) == 0) {  //3 直发
                        viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.Direct_mail));
                        viewHolder.ll_adress.setVisibility(View.VISIBLE);
                    } else if (dataBean.getIsZiQu() != null && (2 - dataBean.getIsZiQu()) == 0) { //2 堂食
                        viewHolder.tv_order_sts.setText(context.getResources().getString(R.string.TangShi));
                        viewHolder.ll_adress.setVisibility(View.INVISIBLE);
                    } else {
                        // When none of the pickup types applies, getShopSelfPost chooses between
                        // the platform-delivery and merchant-shipping labels.
                        if (dataBean.getShopSelfPost() == 0) {
                            viewHolder.tv_order_sts.setText(R.string.Platform_distribution);
                        } else if (1 == dataBean.getShopSelfPost()) {
                            viewHolder.tv_order_sts.setText(R.string.Merchant_shipping);
                        }
                        viewHolder.ll_adress.setVisibility(View.VISIBLE);
                    }
                }
            }

            //警报倒计时
            if (!TextUtils.isEmpty(dataBean.getCountdown())) {
                viewHolder.tv_daotime.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setText(DateTimeUtils.secToHourMinute(Integer.parseInt(dataBean.getCountdown())));
            } else {
                viewHolder.tv_daotime.setVisibility(View.GONE);
                viewHolder.tv_time.setVisibility(View.GONE);
            }
            //商家配送时间段
            viewHolder.ll_Servicetime.setVisibility(View.VISIBLE);
            viewHolder.tv_ServiceTimeFlag.setText(GetTextUtil.getResText(context,R.string.Delivery_Time));

            // Priority order: pickup orders (isZiQu 1) show the pickup time. Next, if the period
            // setting is "1" and the order has a slot, the slot text is shown. Next, a time of 0
            // means immediate delivery. Otherwise the formatted time is shown.
            if(dataBean.getIsZiQu()!=null&&(dataBean.getIsZiQu()-1==0)){
                viewHolder.tv_ServiceTimeFlag.setText(GetTextUtil.getResText(context,R.string.Pickup_time));
                viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime()));
            }else if(ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isNotNull(dataBean.getDeliveryTimeSlot())){  //多时间段配送
                viewHolder.tv_ServiceTime.setText(dataBean.getDeliveryTimeSlot());
            }else if(0L==dataBean.getZiQuTime()){  //立即配送
                viewHolder.tv_ServiceTime.setText(context.getResources().getString(R.string.Deliver_immediately));
            }else{
                viewHolder.tv_ServiceTime.setText(DateTimeUtils.timeStamp2Date(dataBean.getZiQuTime()));
            }
            // Direct-mail orders (isZiQu 3) hide the block after its text is set above, keeping
            // its space in the layout.
            if(dataBean.getIsZiQu()!=null&&(dataBean.getIsZiQu()-3)==0){  //直发订单隐藏
                viewHolder.ll_Servicetime.setVisibility(View.INVISIBLE);
            }
            //加急时间
            if (dataBean.getIsUrgent() == 0) {
                viewHolder.ll_CountDown.setVisibility(View.GONE);
            } else {
                //加急订单  倒计时
                viewHolder.ll_CountDown.setVisibility(View.VISIBLE);
            }
            // The listeners are reattached on each bind, so the captured position matches the
            // order now in this row. The size check drops the tap if the list has shrunk below
            // that position.
            viewHolder.tv_not_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && list != null && list.size() > position) {
                        mListener.notOrder(position, list.get(position));
                    }
                }
            });

            viewHolder.tv_ok_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && list != null && list.size() > position) {
                        mListener.okOrder(position, list.get(position));
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * 设置订单备注和商品列表
     */
    public void setOrderGoodsData(ViewHolder viewHolder, OrderInfoBean bean) {
        // A null bean returns early, leaving the note and goods list of the recycled row
        // unchanged.
        if (bean == null)
            return;

        String note = bean.getNote();
        // The note line always starts with the Remark label, followed by either the note or the
        // No_Note text.
        if(ValidateUtil.isNotNull(note)){
            viewHolder.tvOrdernote.setText(GetTextUtil.getResText(context, R.string.Remark) + note);
        }else {
            viewHolder.tvOrdernote.setText(GetTextUtil.getResText(context,R.string.Remark)+GetTextUtil.getResText(context,R.string.No_Note));
        }

        // A new goods adapter is built on every bind, so the nested list shows only the current
        // order's items.
        OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(context, bean.getGoods());
        viewHolder.mlvOrdergoods.setAdapter(orderGoodsAdapter);
    }

    /**
     * Holds the child views found once per inflated row. getView stores it with setTag and reads
     * it back with getTag on recycled rows.
     */
    class ViewHolder {
        TextView tv_position;
        TextView tv_verification_code;//核销码
        TextView tv_order_time;//下单时间
        TextView tv_order_number;//订单号
        TextView tv_address;//地址
        TextView tv_order_amount;//总额
        TextView tv_phone;//电话
        TextView tv_buyer;//买家
        TextView tv_delivery_time;//配送时分秒
        TextView tv_order_status;//订单状态
        TextView tv_not_order;//不接单
        TextView tv_ok_order;//接单
        TextView tv_time;//时间
        TextView tv_ServiceTime;//服务时间
        TextView tv_daotime;//倒计时
        TextView tv_pei_name;//配送员姓名
        TextView tv_distance;//距离
        TextView tv_order_sts;//订单状态
        TextView tv_note;//备注
        LinearLayout ll_adress;
        ImageView iv_show;
        ImageView iv_kdd_yu_order;//预约标签
        ImageView iv_kdd_back_order;//退款标签
        ListView lv_listview;
        LinearLayout ll_listview;
        LinearLayout ll_CountDown;//倒计时

        TextView tvOrdernote;   //备注
        MyListView mlvOrdergoods;   //商品列表
        LinearLayout ll_Servicetime;//服务时间
        TextView tv_ServiceTimeFlag;  //服务时间标志名称
    }

    /**
     * Row action callbacks. getView wires notOrder and okOrder to the two buttons and passes the
     * row position and its order.
     */
    public interface NewOrderListener {
        void notOrder(int position, OrderInfoBean item);

        void okOrder(int position, OrderInfoBean item);

        void refund_refuse(int position, OrderInfoBean item);

        void refund_agree(int position, OrderInfoBean item);
    }

    /**
     * Null until setmListener is called. Click handlers check for null and ignore taps until then.
     */
    private NewOrderListener mListener;

    public void setmListener(NewOrderListener mListener) {
        this.mListener = mListener;
    }

}
