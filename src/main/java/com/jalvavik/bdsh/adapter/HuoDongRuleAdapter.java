/*
 * Lists activity rules, showing each rule's name and a sentence built from resource labels and the
 * rule's values. A rule with goodsInfo is shown as a gift rule, and any other rule as a reduction
 * rule.
 */
package com.jalvavik.bdsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.HuoDongRuleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动的规则列表(规则名称; 满多少减多少 / 满多少赠什么)
 */
public class HuoDongRuleAdapter extends BaseAdapter {

    private Context context;
    private List<HuoDongRuleListBean.InfoBean.RuleListBean> list;
    private LayoutInflater inflater;

    public HuoDongRuleAdapter(Context context, List<HuoDongRuleListBean.InfoBean.RuleListBean> data) {
        this.context = context;
        // A null list becomes empty, so the adapter shows zero rows.
        this.list = data != null ? data : new ArrayList<HuoDongRuleListBean.InfoBean.RuleListBean>();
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
            convertView = inflater.inflate(R.layout.item_huodong_rule, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_rule = convertView.findViewById(R.id.tv_rule);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HuoDongRuleListBean.InfoBean.RuleListBean item = list.get(position);
        viewHolder.tv_name.setText(item.getName());
        // Every rule text starts with the Full label followed by the threshold from getRang.
        String rule = context.getResources().getString(R.string.Full) + item.getRang();
        // The presence of goodsInfo alone picks the branch. Example: threshold 100 with goodsInfo
        // named Cup gives the Full label + "100" + the Gift label + "Cup". Without goodsInfo and
        // with award 10, it gives the Full label + "100" + the Less label + "10".
        if (item.getGoodsInfo() != null) {
            //满赠: 赠送的商品
            rule = rule + context.getResources().getString(R.string.Gift) + item.getGoodsInfo().getName();
        } else {
            //满减: 减的金额
            rule = rule + context.getResources().getString(R.string.Less) + item.getAward();
        }
        viewHolder.tv_rule.setText(rule);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_rule;
    }
}
