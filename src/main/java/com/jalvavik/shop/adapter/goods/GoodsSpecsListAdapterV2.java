/*
 * Shows each goods spec as its name, its price after the saved currency unit, and its stock after
 * the inventory label. Rows are recycled through a ViewHolder tag.
 */
package com.jalvavik.shop.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.List;

/**
 * 商品-规格列表 V2 (名称、价格、库存; 不校验库存时显示不限)
 */
public class GoodsSpecsListAdapterV2 extends BaseAdapter {

    private Context context;
    private List<GoodsBean.InfoBean.goodsSpecsListbean> list;
    private LayoutInflater inflater;

    public GoodsSpecsListAdapterV2(Context context, List<GoodsBean.InfoBean.goodsSpecsListbean> data) {
        this.context = context;
        this.list = data;
        this.inflater = LayoutInflater.from(context);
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
            convertView = inflater.inflate(R.layout.item_goods_specs_list_v2, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
            viewHolder.tv_stock = convertView.findViewById(R.id.tv_stock);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GoodsBean.InfoBean.goodsSpecsListbean item = list.get(position);
        viewHolder.tv_name.setText(item.getName());
        // A null price leaves only the currency unit.
        viewHolder.tv_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + (item.getPrice() != null ? item.getPrice() : ""));
        String stock;
        // A checkStock of 0 shows the Unlimited text instead of a count. Null or any other value
        // shows the stock number, or nothing when stock is null, e.g. checkStock 1 with stock 5
        // shows the inventory label followed by "5".
        if (item.getCheckStock() != null && 0 == item.getCheckStock()) {
            stock = context.getResources().getString(R.string.Unlimited);
        } else {
            stock = item.getStock() != null ? "" + item.getStock() : "";
        }
        viewHolder.tv_stock.setText(context.getResources().getString(R.string.inventory) + stock);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_price, tv_stock;
    }
}
