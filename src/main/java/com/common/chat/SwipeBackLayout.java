/*
 * Moves the activity's content under itself, then tracks touches. A mostly horizontal drag that
 * starts within 30dp of the left edge is intercepted and shifts the content right with scrollTo.
 * On release or cancel, the page finishes if the content moved more than a third of the width, and
 * otherwise snaps back.
 */
package com.common.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑关闭页面: 包住页面内容, 从左边缘向右拖过三分之一宽度松手即关闭页面
 */
public class SwipeBackLayout extends FrameLayout {
    private Activity mActivity;
    private int mTouchSlop;
    private int mEdgeSize;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The edge zone is 30dp, for example 90px at density 3.
        mEdgeSize = (int) (30 * getResources().getDisplayMetrics().density);
    }

    /**
     * 把页面的内容移到本布局里, 在setContentView之后调用
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is moved under this layout and this layout takes its place, so
        // all content moves together.
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Needs a start inside the edge zone, a rightward move beyond the touch slop, and
                // more horizontal than vertical travel.
                if (mDownX <= mEdgeSize && dx > mTouchSlop && dx > Math.abs(dy)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Once this is true, the rest of the gesture is delivered to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down inside the edge zone that no child consumed claims the gesture here.
                return mDownX <= mEdgeSize;
            case MotionEvent.ACTION_MOVE:
                // A negative scroll moves the content right; leftward drags clamp to 0, so the
                // page never shifts left.
                scrollTo(-(int) Math.max(0, ev.getX() - mDownX), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // getScrollX is negative while dragged. For example, a width of 1080 needs more
                // than 360px of drag to finish the page.
                if (-getScrollX() > getWidth() / 3) {
                    mActivity.finish();
                } else {
                    scrollTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
