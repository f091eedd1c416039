/*
 * Shows the goods refunded in a partial refund, one row each with name, a line joining specs and
 * attribute values, the refunded quantity and the refunded amount with the currency unit. Binding
 * follows OrderGoodsAdapter, except that the name is always the plain name and the numbers come
 * from the back-count and back-money fields. Rows are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.shop.bean.RefundOrderInfoListBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.List;

/**
 * 部分退款的退款商品：商品名、规格/属性、退款数量、退款金额
 */
public class RefundGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<RefundOrderInfoListBean.DataBean.CancelGoodsListBean> list;
    private LayoutInflater inflater;

    public RefundGoodsAdapter(Context context, List<RefundOrderInfoListBean.DataBean.CancelGoodsListBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Expects a non-null list, since the size is read directly with no empty fallback.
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
            convertView = inflater.inflate(R.layout.item_refund_goods, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_goods_specs = convertView.findViewById(R.id.tv_goods_specs);
            viewHolder.tv_goods_count = convertView.findViewById(R.id.tv_goods_count);
            viewHolder.tv_goods_price = convertView.findViewById(R.id.tv_goods_price);
            // Storing the holder in the tag lets recycled rows skip the four lookups on later
            // binds.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RefundOrderInfoListBean.DataBean.CancelGoodsListBean item = list.get(position);
        viewHolder.tv_goods_name.setText(item.getName());
        // 规格和属性
        String specs = "";
        // Specs and attribute values are joined with a single space when both exist; for example
        // specs "500g" and attributes "spicy" give "500g spicy".
        if (ValidateUtil.isNotNull(item.getSpecs())) {
            specs = item.getSpecs();
        }
        if (ValidateUtil.isNotNull(item.getGoodsAttrVals())) {
            specs = ValidateUtil.isNotNull(specs) ? specs + " " + item.getGoodsAttrVals() : item.getGoodsAttrVals();
        }
        // The line is hidden with GONE when empty and made VISIBLE again otherwise, since a
        // recycled row may still carry an earlier GONE.
        if (ValidateUtil.isNotNull(specs)) {
            viewHolder.tv_goods_specs.setVisibility(View.VISIBLE);
            viewHolder.tv_goods_specs.setText(specs);
        } else {
            viewHolder.tv_goods_specs.setVisibility(View.GONE);
        }
        // The refunded count gets an x prefix, so 2 returned items show as x2.
        viewHolder.tv_goods_count.setText("x" + item.getBackTotalCount());
        // The refunded money is rounded to two decimals by DoubleUtil.round and prefixed with the
        // stored currency unit.
        viewHolder.tv_goods_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(item.getBackTotalMoney(), 2));
        return convertView;
    }

    class ViewHolder {
        TextView tv_goods_name;//商品名
        TextView tv_goods_specs;//规格、属性
        TextView tv_goods_count;//退款数量
        TextView tv_goods_price;//退款金额
    }
}
