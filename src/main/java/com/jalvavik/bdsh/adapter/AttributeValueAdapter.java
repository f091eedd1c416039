/*
 * Shows one editable row per attribute value inside a CustomLinearLayout. Typing writes straight
 * into each bean, so getResultList hands back the same list holding the edited names. Deleting
 * removes the bean and makes the layout rebuild all rows from this adapter.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.bdsh.views.CustomLinearLayout;

import java.util.List;

/**
 * 商品属性的属性值列表(填在CustomLinearLayout里): 每项一个输入框, 可删除
 */
public class AttributeValueAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so addBean and deletions change that list too.
     */
    private List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> list;
    private LayoutInflater inflater;

    public AttributeValueAdapter(Context context, List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> data) {
        this.list = data;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 新加一个属性值
     */
    public void addBean(GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean bean) {
        // Only appends; no row refresh is triggered here.
        list.add(bean);
    }

    /**
     * 输入后的属性值
     */
    public List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> getResultList() {
        return list;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each EditText
        // carries only the watcher added below.
        View view = inflater.inflate(R.layout.item_attribute_value, parent, false);
        EditText et_name = view.findViewById(R.id.et_name);
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        final GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean item = list.get(position);
        // The text is set before the watcher is attached, so filling the row does not write back
        // into the bean.
        et_name.setText(item.getName());
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setName(s.toString());
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(item);
                // The cast means this adapter works only when its parent is a CustomLinearLayout.
                // Clearing and re-setting the adapter redraws every row, so rows after the removed
                // one bind to their new positions.
                CustomLinearLayout layout = (CustomLinearLayout) parent;
                layout.removeAllViews();
                layout.setCustomAdapter(AttributeValueAdapter.this);
            }
        });
        return view;
    }
}
