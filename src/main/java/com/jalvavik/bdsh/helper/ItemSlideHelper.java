/*
 * Lets a RecyclerView row be dragged left to uncover buttons behind it by changing the row's
 * scrollX. On a down event, onInterceptTouchEvent picks the row under the finger and asks the
 * Callback for its range; once a mostly horizontal move passes the touch slop, it claims the
 * gesture. From then on, onTouchEvent tracks the finger and, on release, animates the row fully
 * open or shut. The two methods share the target view, start scroll and drag flag, so every
 * gesture must begin with a down event.
 */
package com.jalvavik.bdsh.helper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * RecyclerView条目左滑显示右侧按钮(删除、编辑等)
 * 条目整体横向滚动, 滚动范围由Callback.getHorizontalRange给出(按钮的宽度)
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {

    public interface Callback {
        /**
         * 条目可以左滑的距离, 0表示不能滑动
         */
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        /**
         * 坐标(x, y)处的条目
         */
        View findTargetView(float x, float y);
    }

    private Callback mCallback;
    private int mTouchSlop;
    private View mTargetView;
    private int mRange;
    private float mDownX;
    private float mDownY;
    private int mStartScrollX;
    private boolean mDragging;

    public ItemSlideHelper(Context context, Callback callback) {
        this.mCallback = callback;
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = e.getX();
                mDownY = e.getY();
                mDragging = false;
                View touched = mCallback.findTargetView(e.getX(), e.getY());
                // 已有打开的条目, 按在别的条目上时先关闭它
                if (mTargetView != null && mTargetView.getScrollX() != 0 && touched != mTargetView) {
                    smoothScrollTo(mTargetView, 0);
                    mTargetView = null;
                    // Returning true intercepts this down event, so the tap that closes an open
                    // row does not also reach the row it landed on; onTouchEvent then ignores the
                    // rest because mDragging is false.
                    return true;
                }
                mTargetView = touched;
                mRange = 0;
                if (mTargetView != null) {
                    mRange = mCallback.getHorizontalRange(mCallback.getChildViewHolder(mTargetView));
                    // The row's current scrollX is saved, so a drag on a row that is already open
                    // continues from where it was.
                    mStartScrollX = mTargetView.getScrollX();
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = e.getX() - mDownX;
                float dy = e.getY() - mDownY;
                // The move must pass the slop and be more horizontal than vertical. For example,
                // with a slop of 8, dx -20 and dy 5 starts a drag, while dx -20 and dy 30 leaves
                // the list to scroll vertically.
                if (mTargetView != null && mRange > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    // Keeps the RecyclerView's parent from taking over the gesture while the row
                    // is dragged.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!mDragging || mTargetView == null) {
            return;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Moving left makes dx negative and scrollX larger. For example, with a start of
                // 0, a down at x 300 and the finger at 220, scrollX is 80, then clamped to between
                // 0 and mRange.
                int scrollX = mStartScrollX - (int) (e.getX() - mDownX);
                mTargetView.scrollTo(Math.max(0, Math.min(scrollX, mRange)), 0);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // On release the row snaps to the nearer end. For example, with a range of 200 the
                // threshold is 100, so scrollX 120 opens fully and 90 closes.
                smoothScrollTo(mTargetView, mTargetView.getScrollX() > mRange / 2 ? mRange : 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void smoothScrollTo(View view, int x) {
        ObjectAnimator.ofInt(view, "scrollX", x).setDuration(200).start();
    }
}
