/*
 * Binds group-buy orders to list rows, reusing recycled rows through a ViewHolder stored in each
 * row's tag. Each row shows the order number, formatted creation time, buyer, phone, a multi-line
 * goods summary and the shop amount with the saved currency unit. The status text depends only on
 * the type given at construction, not on each order. The language code is read once in the
 * constructor, so a later language change needs a new adapter.
 */
package com.jalvavik.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.shop.bean.GoodsBean;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.List;

/**
 * 团购订单列表(进行中/已完成)：订单号、下单时间、买家、电话、套餐商品、金额、状态
 */
public class GroupByOrderListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderInfoBean> list;
    private LayoutInflater inflater;
    //0进行中(待到店核销)，1已完成
    private int type;
    /**
     * Language code from preferences, compared with "cn" for every goods item.
     */
    private String language;

    public GroupByOrderListAdapter(Context context, List<OrderInfoBean> list, int type) {
        this.context = context;
        // The caller's list is kept by reference, so changes the caller makes show after
        // notifyDataSetChanged.
        this.list = list;
        this.type = type;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params in the item layout are not
            // applied.
            convertView = inflater.inflate(R.layout.item_group_by_order_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_order_number = convertView.findViewById(R.id.tv_order_number);
            viewHolder.tv_order_time = convertView.findViewById(R.id.tv_order_time);
            viewHolder.tv_buyer = convertView.findViewById(R.id.tv_buyer);
            viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_goods = convertView.findViewById(R.id.tv_goods);
            viewHolder.tv_order_amount = convertView.findViewById(R.id.tv_order_amount);
            viewHolder.tv_order_status = convertView.findViewById(R.id.tv_order_status);
            convertView.setTag(viewHolder);
        } else {
            // Only rows created in the branch above carry a ViewHolder tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderInfoBean dataBean = list.get(position);
        viewHolder.tv_order_number.setText(dataBean.getOrderNo());
        viewHolder.tv_order_time.setText(DateTimeUtils.timeStamp2Date(dataBean.getCreateTime()));
        viewHolder.tv_buyer.setText(dataBean.getBuyer());
        viewHolder.tv_phone.setText(dataBean.getTelephone());
        // 套餐商品：商品名 x数量，一行一个
        StringBuilder goods = new StringBuilder();
        if (dataBean.getGoods() != null) {
            for (GoodsBean item : dataBean.getGoods()) {
                // A newline goes before every item except the first, e.g. two items give "A x2\nB
                // x1".
                if (goods.length() > 0) {
                    goods.append("\n");
                }
                // The multi-language name is used only when a language is set, it is not "cn", and
                // the item has a nameLang; otherwise the plain name is shown.
                if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(item.getNameLang())) {
                    goods.append(LanguageUtils.getGsonString(item.getNameLang()));
                } else {
                    goods.append(item.getName());
                }
                goods.append(" x").append(item.getTotalCount());
            }
        }
        viewHolder.tv_goods.setText(goods.toString());
        // The shop amount is rounded to 2 decimal places by DoubleUtil.round and prefixed with the
        // currency unit.
        viewHolder.tv_order_amount.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(dataBean.getShopMoney(), 2));
        // Type 0 shows the waiting-for-customer text, and any other value shows the completed
        // text.
        if (0 == type) {
            viewHolder.tv_order_status.setText(context.getResources().getString(R.string.Waiting_customers_shop));
        } else {
            viewHolder.tv_order_status.setText(context.getResources().getString(R.string.Order_completed));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_order_number;//订单号
        TextView tv_order_time;//下单时间
        TextView tv_buyer;//买家
        TextView tv_phone;//电话
        TextView tv_goods;//套餐商品
        TextView tv_order_amount;//金额
        TextView tv_order_status;//状态
    }
}
