/*
 * A ScrollView of fixed-height text rows whose scroll offset directly encodes the selection: index
 * = scrollY / itemHeight. setData pads the list with blank rows above and below, so the first and
 * last items can reach the middle of the five-row window. Scroll changes update selectedIndex and
 * recolor the rows as they pass. After the finger lifts, a polling task waits for the scroll to
 * settle, snaps to the nearest row and reports the final choice.
 */
package com.common.timeSlot;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 竖直滚动的文字列表, 一次显示5项, 中间一项为选中项, 停止滚动后对齐到最近的一项
 */
public class WheelView extends ScrollView {

    public interface OnSelectListener {
        /**
         * 滚动停止, 选中第id项
         */
        void endSelect(int id, String text);

        /**
         * 滚动中经过第id项
         */
        void selecting(int id, String text);
    }

    /**
     * 选中项上下各显示的项数
     */
    private static final int OFFSET = 2;

    /**
     * The ScrollView's single child: OFFSET blank rows, then the items, then OFFSET blank rows.
     */
    private LinearLayout views;
    private List<String> items = new ArrayList<String>();
    /**
     * 40dp converted to pixels; every row and all the scroll math use this same value.
     */
    private int itemHeight;
    private int selectedIndex = 0;
    private OnSelectListener onSelectListener;
    /**
     * Scroll offset seen at the last poll; if it equals the current offset, scrolling has stopped.
     */
    private int lastScrollY;

    private Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // Still moving, for example during a fling: record the offset and check again 50 ms
            // later.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // Item k is centred when scrollY is k * itemHeight, because OFFSET blank rows sit
            // above the first item.
            smoothScrollTo(0, selectedIndex * itemHeight);
            // The bounds check skips the callback when selectedIndex is not a valid item, as with
            // an empty list.
            if (onSelectListener != null && selectedIndex < items.size()) {
                onSelectListener.endSelect(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setData(List<String> list) {
        items = list;
        views.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            views.addView(createItemView(""));
        }
        for (String item : items) {
            views.addView(createItemView(item));
        }
        for (int i = 0; i < OFFSET; i++) {
            views.addView(createItemView(""));
        }
        // Recolors using the current selectedIndex, which this method does not reset.
        refreshItemView();
    }

    /**
     * 设置默认选中项
     */
    public void setDefault(final int index) {
        selectedIndex = index;
        refreshItemView();
        // Posted so the scroll runs after layout; before layout the child has no height and the
        // scroll would be clamped to zero.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, index * itemHeight);
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private TextView createItemView(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(text);
        return tv;
    }

    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            // Child i shows item i - OFFSET, so the selected item is the row at selectedIndex +
            // OFFSET. That row gets one color and all the others get the second.
            tv.setTextColor(i == selectedIndex + OFFSET ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to five rows (OFFSET * 2 + 1) whatever the parent asks, e.g. 5 *
        // 40dp = 200dp.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (items.isEmpty()) {
            return;
        }
        // Picks the nearest row by rounding, clamped to the item range. For example, with
        // itemHeight 120 and t 170, 170 / 120 = 1.42 rounds to 1.
        int index = Math.min(Math.max(Math.round((float) t / itemHeight), 0), items.size() - 1);
        // Only a change of row triggers recoloring and the selecting callback.
        if (index != selectedIndex) {
            selectedIndex = index;
            refreshItemView();
            if (onSelectListener != null) {
                onSelectListener.selecting(selectedIndex, items.get(selectedIndex));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Polling starts only when the finger lifts, and any pending task is removed first so one
        // gesture runs a single poll chain.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
