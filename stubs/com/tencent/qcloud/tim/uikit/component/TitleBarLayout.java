// Stand-in for Tencent's TUIKit (com.tencent.qcloud.tim.uikit), not served: a plain title bar, a left group
// (icon and text), a middle title and a right group (text and icon).
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

/**
 * Builds the bar in code with an empty left icon and no click handling on the right group, unlike
 * TUIKit's title bar, which inflates its own layout and shows a back arrow on the left by default.
 * Titles go to one of three text views picked by position; any position other than LEFT or RIGHT
 * writes the middle title.
 */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {

    private LinearLayout leftGroup;
    private ImageView leftIcon;
    private TextView leftTitle;
    private TextView middleTitle;
    private LinearLayout rightGroup;
    private TextView rightTitle;
    private ImageView rightIcon;

    public TitleBarLayout(Context context) {
        super(context);
        init();
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        int padding = dp(12);

        leftGroup = new LinearLayout(getContext());
        leftGroup.setOrientation(HORIZONTAL);
        leftGroup.setGravity(Gravity.CENTER_VERTICAL);
        leftGroup.setPadding(padding, 0, padding, 0);
        leftIcon = new ImageView(getContext());
        leftGroup.addView(leftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        leftTitle = new TextView(getContext());
        leftGroup.addView(leftTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(leftGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        middleTitle = new TextView(getContext());
        middleTitle.setGravity(Gravity.CENTER);
        middleTitle.setSingleLine(true);
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightGroup = new LinearLayout(getContext());
        rightGroup.setOrientation(HORIZONTAL);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL);
        rightGroup.setPadding(padding, 0, padding, 0);
        rightTitle = new TextView(getContext());
        rightGroup.addView(rightTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightIcon = new ImageView(getContext());
        rightGroup.addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title, POSITION position) {
        titleView(position).setText(title);
    }

    public void setTitleTextColor(int color, POSITION position) {
        titleView(position).setTextColor(color);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftGroup.setOnClickListener(listener);
    }

    public LinearLayout getLeftGroup() {
        return leftGroup;
    }

    public LinearLayout getRightGroup() {
        return rightGroup;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    private TextView titleView(POSITION position) {
        switch (position) {
            case LEFT:
                return leftTitle;
            case RIGHT:
                return rightTitle;
            default:
                return middleTitle;
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
