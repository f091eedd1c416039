/*
 * Shows one row per goods attribute: its name and its values joined into one line. Rows are
 * recycled through a ViewHolder tag. A tap opens the attribute editor in modify mode with the
 * goods id, the attribute id and the row position.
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
import com.jalvavik.shop.activity.good.GoodsAttrAddEditActivityV2;
import com.jalvavik.shop.utils.GoodsUtils;

import java.util.List;

/**
 * 商品-属性列表 V2 (属性名和它的属性值), 点击进入属性编辑
 */
public class GoodsAttrListAdapterV2 extends BaseAdapter {

    private Context context;
    private List<GoodsBean.InfoBean.GoodsAttrVOListBean> list;
    private LayoutInflater inflater;

    public GoodsAttrListAdapterV2(Context context, List<GoodsBean.InfoBean.GoodsAttrVOListBean> data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goods_attr_list_v2, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_values = convertView.findViewById(R.id.tv_values);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GoodsBean.InfoBean.GoodsAttrVOListBean item = list.get(position);
        viewHolder.tv_name.setText(item.getName());
        // Values are joined with " / ", e.g. S, M, L gives "S / M / L". A null value list shows
        // empty text.
        StringBuilder values = new StringBuilder();
        if (item.getGoodsAttrValVOList() != null) {
            for (GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean value : item.getGoodsAttrValVOList()) {
                if (values.length() > 0) {
                    values.append(" / ");
                }
                values.append(value.getName());
            }
        }
        viewHolder.tv_values.setText(values.toString());
        // The listener is set again on every bind, so a recycled row opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is passed along with both ids to the editor.
                GoodsUtils.gotoAttrAddEdit(context, GoodsAttrAddEditActivityV2.EXTRA_CODE_TYPE.MODIFY, item.getGoodsId(), item.getId(), position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_values;
    }
}
