/*
 * A row of category tabs. The view inflates item_tab_goods_category into itself and keeps the
 * container found there. setClassData then rebuilds one GoodsCategoryItemView per category, in
 * list order, so child index equals list index. Each tab's label depends on the stored system
 * language, and the first tab starts selected. A tap reports the category and its index to
 * OnItemSelected, then updateStatus moves the highlight to that tab.
 */
package com.jalvavik.bdsh.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.bean.ChooseReleaseBean;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.util.List;

public class GoodsCategoryScrollView extends FrameLayout {

    private LinearLayout view_scroll_class_container;

    public OnItemSelected getOnItemSelected() {
        return onItemSelected;
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * Optional; when it is null, taps still move the highlight.
     */
    private OnItemSelected onItemSelected;


    public GoodsCategoryScrollView(Context context) {
        this(context,null);
    }

    public GoodsCategoryScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsCategoryScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initView, because the container lookup searches the children this call
        // attaches.
        inflate(context, R.layout.item_tab_goods_category, this);
        initView();
    }

    private void initView() {
        view_scroll_class_container = findViewById(R.id.view_scroll_class_container);
    }

    /**
     * A null list is ignored and keeps the current tabs. An empty list clears every tab. A rebuild
     * puts the highlight back on the first tab without calling the listener.
     */
    public void setClassData(List<ChooseReleaseBean.DataBean.GoodsCategoryVOListBean> classDatas) {
        if (classDatas != null){
            String language = SharePreferenceMethodUtils.getSysSameLanguage();
            view_scroll_class_container.removeAllViews();
            for (int i = 0; i < classDatas.size(); i++) {
                GoodsCategoryItemView goodsCategoryItemView = new GoodsCategoryItemView(getContext());
                ChooseReleaseBean.DataBean.GoodsCategoryVOListBean goodsCategoryVOListBean = classDatas.get(i);
                // An empty stored language or "cn" shows name. Any other language uses the text
                // getGsonString derives from nameLang, and falls back to name when that text is
                // empty.
                if (TextUtils.isEmpty(language) || language.equals("cn")) {
                    goodsCategoryItemView.setTabText(classDatas.get(i).getName());
                }else {
                    String nameLang = LanguageUtils.getGsonString(classDatas.get(i).getNameLang());
                    if (TextUtils.isEmpty(nameLang)) {
                        goodsCategoryItemView.setTabText(classDatas.get(i).getName());
                    }else {
                        goodsCategoryItemView.setTabText(LanguageUtils.getGsonString(classDatas.get(i).getNameLang()));
                    }
                }

                if (i == 0) {
                    goodsCategoryItemView.setStatusSelect(true);
                }
                // The anonymous listener can only capture an effectively final local, so the index
                // is copied here.
                int finalI = i;
                goodsCategoryItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before the highlight moves. For example, with three
                        // tabs, tapping the third calls onItemSelected(item, 2) and then
                        // updateStatus(2).
                        if (onItemSelected != null) {
                            onItemSelected.onItemSelected(goodsCategoryVOListBean, finalI);
                        }
                        updateStatus(finalI);
                    }
                });
                view_scroll_class_container.addView(goodsCategoryItemView);
            }
        }
    }

    /**
     * Highlights only the child at selectPosition and clears the rest. The cast expects every
     * container child to be a GoodsCategoryItemView.
     */
    private void updateStatus(int selectPosition) {
        for (int i = 0; i < view_scroll_class_container.getChildCount(); i++) {
            GoodsCategoryItemView childAt = (GoodsCategoryItemView) view_scroll_class_container.getChildAt(i);
            if (i == selectPosition) {
                childAt.setStatusSelect(true);
            } else {
                childAt.setStatusSelect(false);
            }
        }
    }

    public interface OnItemSelected {
        void onItemSelected(ChooseReleaseBean.DataBean.GoodsCategoryVOListBean item, int position);
    }

}
