/*
 * Builds a horizontal row of equally wide tabs from a list of tab beans, each tab a vertical pair
 * of a centred title and a thin coloured underline. setTabDatas rebuilds every child and then
 * selects index 0. setTabSelect recolours the titles and shows only the chosen underline, relying
 * on that child order (title at 0, line at 1). A tap updates the look first and then notifies the
 * listener, which is null-checked so taps work before one is set.
 */
package com.jalvavik.bdsh.views.fitnesstablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;

import java.util.List;

/**
 * 顶部标签栏: 标签平分宽度, 选中的标签文字变色并显示下划线
 * 和ViewPager联动: 点击标签时回调OnItemSelectListener, 页面切换时调用setTabSelect
 */
public class FitnessTabLayout extends LinearLayout {

    /**
     * Receives the zero-based index of the tapped tab.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    private OnItemSelectListener onItemSelectListener;

    public FitnessTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置标签, 数量大于0时显示在标题后面
     */
    public void setTabDatas(List<FitnessTabItemBean> tabDatas) {
        removeAllViews();
        // 10dp and 2dp are converted to pixels by screen density, e.g. density 3 gives 30px
        // padding and a 6px line.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        int lineHeight = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabDatas.size(); i++) {
            FitnessTabItemBean bean = tabDatas.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);

            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, padding, 0, padding);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The count is appended only when positive: title "Orders" with count 3 gives
            // "Orders(3)"; a count of 0 or below shows just "Orders".
            title.setText(bean.getCount() > 0 ? bean.getTitle() + "(" + bean.getCount() + ")" : bean.getTitle());
            tab.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            View line = new View(getContext());
            line.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tab.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight));

            // A final copy of the loop index, so each tab's click handler keeps its own position.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelect(position);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 makes every tab take an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // With an empty list there are no children, so this selects nothing.
        setTabSelect(0);
    }

    /**
     * A position outside 0..childCount-1 leaves every tab unselected. Every child must have been
     * built by setTabDatas, because the casts expect that structure.
     */
    public void setTabSelect(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            TextView title = (TextView) tab.getChildAt(0);
            title.setTextColor(i == position ? getResources().getColor(R.color.colorPrimary) : Color.parseColor("#333333"));
            // INVISIBLE rather than GONE keeps the line's height, so tab heights don't change on
            // selection.
            tab.getChildAt(1).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }
}
