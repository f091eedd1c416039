/*
 * Shows the goods of an order as rows with a name, an optional spec line, a count and a price. The
 * language is captured at construction and picks the localized name when it is set, is not "cn"
 * and nameLang is present. The spec line joins specs and attribute values and is hidden when both
 * are empty. setmList swaps the list without redrawing.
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
import com.jalvavik.bdsh.bean.OrderDetailBean;
import com.jalvavik.bdsh.utils.DoubleUtil;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.List;

/**
 * 订单详情的商品列表：商品名、规格/属性、数量、单价
 */
public class OrderDetailAdapter extends BaseAdapter {
    private Context context;
    private List<OrderDetailBean.InfoBean.GoodsBean> mList;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor, so later language changes need a new adapter.
     */
    private String language;

    public OrderDetailAdapter(Context context, List<OrderDetailBean.InfoBean.GoodsBean> mList) {
        this.context = context;
        this.mList = mList;
        this.inflater = LayoutInflater.from(context);
        this.language = SharePreferenceMethodUtils.getSysSameLanguage();
    }

    /**
     * 换一份商品列表(如按打印顺序排序后的)
     */
    public void setmList(List<OrderDetailBean.InfoBean.GoodsBean> mList) {
        // Only replaces the reference; the rows change only after notifyDataSetChanged or another
        // redraw.
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no positions.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_goods_specs = convertView.findViewById(R.id.tv_goods_specs);
            viewHolder.tv_goods_count = convertView.findViewById(R.id.tv_goods_count);
            viewHolder.tv_goods_price = convertView.findViewById(R.id.tv_goods_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderDetailBean.InfoBean.GoodsBean item = mList.get(position);
        // 区分中英商品名称
        if (ValidateUtil.isNotNull(language) && !language.equals("cn") && ValidateUtil.isNotNull(item.getNameLang())) {
            viewHolder.tv_goods_name.setText(LanguageUtils.getGsonString(item.getNameLang()));
        } else {
            viewHolder.tv_goods_name.setText(item.getName());
        }
        // 规格和属性
        String specs = "";
        // Example: specs "Large" with attributes "Spicy" gives "Large Spicy". Attributes alone
        // give "Spicy". With neither, specs stays empty and the line is hidden.
        if (ValidateUtil.isNotNull(item.getSpecs())) {
            specs = item.getSpecs();
        }
        if (ValidateUtil.isNotNull(item.getGoodsAttrVals())) {
            specs = ValidateUtil.isNotNull(specs) ? specs + " " + item.getGoodsAttrVals() : item.getGoodsAttrVals();
        }
        if (ValidateUtil.isNotNull(specs)) {
            viewHolder.tv_goods_specs.setVisibility(View.VISIBLE);
            viewHolder.tv_goods_specs.setText(specs);
        } else {
            // GONE rather than INVISIBLE, so a row without specs takes no space for that line.
            viewHolder.tv_goods_specs.setVisibility(View.GONE);
        }
        // The count shows as "x" plus the total, for example "x2".
        viewHolder.tv_goods_count.setText("x" + item.getTotalCount());
        // The price is passed through DoubleUtil.round with 2 as the second argument and prefixed
        // by the stored currency unit.
        viewHolder.tv_goods_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + DoubleUtil.round(item.getGoodsPrice(), 2));
        return convertView;
    }

    class ViewHolder {
        TextView tv_goods_name;//商品名
        TextView tv_goods_specs;//规格、属性
        TextView tv_goods_count;//数量
        TextView tv_goods_price;//单价
    }
}
