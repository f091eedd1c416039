/*
 * Lists goods categories and highlights the row at selectItem. The language code is read once in
 * the constructor. When that code is set and is not "cn", the localized name from nameLang is
 * shown; otherwise the plain name is shown.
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
import com.jalvavik.bdsh.bean.ChooseReleaseBean;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理左侧的商品分类列表, 选中的分类高亮
 */
public class GoodsCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<ChooseReleaseBean.DataBean> list;
    private LayoutInflater inflater;
    //当前选中的分类
    private int selectItem = 0;
    /**
     * The "cn" default is replaced in the constructor by the stored language, which may be null.
     */
    private String sysSameLanguage = "cn";

    public GoodsCategoryAdapter(Context context, List<ChooseReleaseBean.DataBean> data) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.list = data != null ? data : new ArrayList<ChooseReleaseBean.DataBean>();
        this.inflater = LayoutInflater.from(context);
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
    }

    public void setSelectItem(int selectItem) {
        // Only stores the index; the highlight moves when the rows are redrawn, for example after
        // notifyDataSetChanged.
        this.selectItem = selectItem;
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
            convertView = inflater.inflate(R.layout.item_goods_category, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChooseReleaseBean.DataBean item = list.get(position);
        // The language used here is the value captured at construction, so a later change shows
        // only in a new adapter.
        if (ValidateUtil.isNotNull(sysSameLanguage) && !"cn".equals(sysSameLanguage)) {
            viewHolder.tv_name.setText(LanguageUtils.getGsonString(item.getNameLang()));
        } else {
            viewHolder.tv_name.setText(item.getName());
        }
        // Both branches set the background and the text color, because a recycled row may still
        // carry the highlight of another position.
        if (position == selectItem) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.c_23));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
