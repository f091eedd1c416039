/*
 * Builds one category tab for a side menu: a title and an indicator line inflated from
 * item_goods_class_view into this FrameLayout. Callers set the text with setTabText and mark the
 * current tab with setStatusSelect.
 */
package com.jalvavik.bdsh.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;

public class GoodsCategoryItemView extends FrameLayout {
    private TextView view_tab_item_tv_title;
    private View view_tab_item_view_line;

    public GoodsCategoryItemView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so inflation happens on every
        // path.
        this(context, null);
    }
    public GoodsCategoryItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public GoodsCategoryItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.item_goods_class_view, this);
        view_tab_item_tv_title = (TextView) findViewById(R.id.view_tab_item_tv_title);
        view_tab_item_view_line = findViewById(R.id.view_tab_item_view_line);

        // Wrap-content LinearLayout params suit a LinearLayout parent. A parent that adds the view
        // with its own params replaces them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    /**
     * 设置左侧菜单分类显示的状态
     */
    public void setStatusSelect(boolean isSelect) {
        // Selected state lets state-list colours in the layout restyle the title. The line uses
        // INVISIBLE rather than GONE so it keeps its space and the tab does not change size
        // between states.
        view_tab_item_tv_title.setSelected(isSelect);
        if (isSelect) {
            view_tab_item_view_line.setVisibility(VISIBLE);
        } else {
            view_tab_item_view_line.setVisibility(INVISIBLE);
        }

    }
    public void setTabText(String tabText) {
        view_tab_item_tv_title.setText(tabText);
    }
}
