/*
 * Fills a vertical LinearLayout with one view per adapter item, creating every view at once with
 * no recycling.
 */
package com.jalvavik.bdsh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * 竖直排列的LinearLayout, 由Adapter逐项填充(用在ScrollView里的可增删列表)
 */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 把adapter的每一项加到布局里, 重新填充前先removeAllViews()
     */
    public void setCustomAdapter(Adapter adapter) {
        // Only appends, and existing children stay. Each getView call receives a null convertView,
        // so the adapter builds a fresh view every time.
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
