/*
 * Keeps an editable list of attribute values. Each row has an EditText, an optional multi-language
 * name label and a delete button. The parent must be a CustomLinearLayout, because delete casts
 * it. Edits are written straight into the beans, so getResultList returns the caller's list with
 * every change applied. addBean and addAttributeValue change only the data, so the caller has to
 * redraw.
 */
package com.jalvavik.shop.adapter.goods;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.management.EditInfoGoodsNameActivity;
import com.jalvavik.bdsh.bean.GoodsBean;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.views.CustomLinearLayout;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.List;

/**
 * 编辑属性 V2 的属性值列表(填在CustomLinearLayout里): 每项一个输入框, 多语言名称, 可删除
 */
public class GoodsAttrAddEditAdapterV2 extends BaseAdapter {

    private Context context;
    private List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> list;
    private LayoutInflater inflater;

    public GoodsAttrAddEditAdapterV2(Context context, List<GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean> data) {
        this.context = context;
        // The same list object is kept, so adds and deletes here change the caller's list.
        this.list = data;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 新加一个属性值
     */
    public void addBean(GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean bean) {
        // Nothing is redrawn here; the layout must be rebuilt to show the new value.
        list.add(bean);
    }

    /**
     * 第position个属性值的多语言名称(多语言编辑页返回)
     */
    public void addAttributeValue(int position, String nameLang) {
        // position must be a valid index into the list; the name string is stored as given.
        list.get(position).setNameLang(nameLang);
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
        // A fresh row is inflated on every call and convertView is ignored, so no row carries a
        // text watcher left over from another item.
        View view = inflater.inflate(R.layout.item_goods_attr_add_edit_v2, parent, false);
        EditText et_name = view.findViewById(R.id.et_name);
        TextView tv_name_lang = view.findViewById(R.id.tv_name_lang);
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        final GoodsBean.InfoBean.GoodsAttrVOListBean.GoodsAttrValVOListBean item = list.get(position);
        et_name.setText(item.getName());
        // Copies every edit into the bean, so typed text survives when the layout is rebuilt.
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
        // The multi-language label shows only when the preference is exactly "1".
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            tv_name_lang.setVisibility(View.VISIBLE);
            if (ValidateUtil.isNotNull(item.getNameLang())) {
                tv_name_lang.setText(LanguageUtils.getGsonString(item.getNameLang()));
            }
            tv_name_lang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is passed along so the returned name can be stored with
                    // addAttributeValue(position, ...).
                    GoodsUtils.gotoMultiLanguageName(context, EditInfoGoodsNameActivity.S_TYPE_CODE.S_ATTRIBUTES_VALUE, item.getNameLang(), position);
                }
            });
        } else {
            tv_name_lang.setVisibility(View.GONE);
        }
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this row's bean by object rather than by the captured index.
                list.remove(item);
                CustomLinearLayout layout = (CustomLinearLayout) parent;
                // Clearing and then setting the adapter again redraws all rows with fresh
                // positions, so later clicks use the updated indexes.
                layout.removeAllViews();
                layout.setCustomAdapter(GoodsAttrAddEditAdapterV2.this);
            }
        });
        return view;
    }
}
