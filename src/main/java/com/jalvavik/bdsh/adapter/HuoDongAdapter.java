/*
 * Lists store activities with their name, activity type and start–end dates. Each getView reads
 * the stored language again and shows the localized name when that language is set, is not "cn"
 * and nameLang is non-empty. It maps gameType through getGameTypeName and formats both timestamps
 * with DateTimeUtils, joined by " ~ ".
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
import com.jalvavik.bdsh.bean.HuoDongListBean;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.shop.data.GAME_TYPE;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.List;

/**
 * 店铺活动列表(活动名称、类型、起止日期)
 */
public class HuoDongAdapter extends BaseAdapter {

    private Context context;
    /**
     * Used as given without a null check, so the caller must pass a list.
     */
    private List<HuoDongListBean.DataBean> list;
    private LayoutInflater inflater;

    public HuoDongAdapter(Context context, List<HuoDongListBean.DataBean> data) {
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
            convertView = inflater.inflate(R.layout.item_huodong, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_type = convertView.findViewById(R.id.tv_type);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HuoDongListBean.DataBean item = list.get(position);
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // Falls back to the plain name whenever nameLang is empty, even when the language is not
        // Chinese.
        if (ValidateUtil.isNotNull(language) && !"cn".equals(language) && ValidateUtil.isNotNull(item.getNameLang())) {
            viewHolder.tv_name.setText(LanguageUtils.getGsonString(item.getNameLang()));
        } else {
            viewHolder.tv_name.setText(item.getName());
        }
        viewHolder.tv_type.setText(getGameTypeName(item.getGameType()));
        // Dates appear only when both ends exist. Otherwise the text is cleared, which also wipes
        // dates left over in a recycled row.
        if (item.getStartTime() != null && item.getEndTime() != null) {
            viewHolder.tv_time.setText(DateTimeUtils.timeStampYear3Date(item.getStartTime()) + " ~ " + DateTimeUtils.timeStampYear3Date(item.getEndTime()));
        } else {
            viewHolder.tv_time.setText("");
        }
        return convertView;
    }

    /**
     * 1满减 2满赠 3首单立减 4首单赠送
     */
    private String getGameTypeName(Integer gameType) {
        // A null type returns "" before the switch, which would otherwise fail while unboxing the
        // Integer.
        if (gameType == null) {
            return "";
        }
        // The case labels require the GAME_TYPE values to be compile-time int constants. Any other
        // code yields an empty label.
        switch (gameType) {
            case GAME_TYPE.TYPE_MANJIAN:
                return context.getResources().getString(R.string.Full_Reduction);
            case GAME_TYPE.TYPE_MANZENG:
                return context.getResources().getString(R.string.With_A_Gift);
            case GAME_TYPE.TYPE_SHOUDANJIAN:
                return context.getResources().getString(R.string.First_Single_Reduction);
            case GAME_TYPE.TYPE_SHOUDANZENG:
                return context.getResources().getString(R.string.First_Single_Gift);
            default:
                return "";
        }
    }

    class ViewHolder {
        TextView tv_name, tv_type, tv_time;
    }
}
