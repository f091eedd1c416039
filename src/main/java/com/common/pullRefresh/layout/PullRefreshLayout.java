/*
 * A vertical container that lets its content be dragged past its top or bottom edge to reveal a
 * header or footer. It moves by scrolling itself rather than by moving its children.
 * onFinishInflate sorts the children by the interface each one implements, and measure and layout
 * place the header above the visible area and the footer below it. Interception decides when a
 * drag belongs to the container, and onTouchEvent turns half the finger movement into scroll
 * offset, which is reported to the header and footer on every change. On release, the header or
 * footer can keep the offset through onStartFling; if neither does, the layout snaps back to zero.
 */
package com.common.pullRefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.common.pullRefresh.support.impl.Loadable;
import com.common.pullRefresh.support.impl.Refreshable;

/**
 * 下拉刷新、上拉加载的容器
 * 子View: 刷新头(Refreshable, 如BaseHeaderView)、内容(如ListView)、加载尾(Loadable, 如BaseFooterView)
 * 刷新头放在内容上方、加载尾放在内容下方, 内容到顶继续下拉露出刷新头, 到底继续上拉露出加载尾
 */
public class PullRefreshLayout extends ViewGroup {
    /**
     * Set in onFinishInflate from a child implementing Refreshable. When it is null, pulling down
     * is disabled; the same holds for mFooter and pulling up.
     */
    private View mHeader;
    /**
     * First child that is neither header nor footer. Its canScrollVertically decides when a drag
     * may start.
     */
    private View mContent;
    private View mFooter;
    private int mTouchSlop;
    /**
     * Y at ACTION_DOWN, used to measure the total drag for the slop test.
     */
    private float mDownY;
    /**
     * Y of the previous handled event; each move scrolls by the difference from this value.
     */
    private float mLastY;
    /**
     * Created on the first touch event, then recycled and set to null on up or cancel.
     */
    private VelocityTracker mVelocityTracker;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children implement Refreshable (or Loadable), the last one wins; only the
        // first plain child becomes the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Refreshable) {
                mHeader = child;
                ((Refreshable) child).setPullRefreshLayout(this);
            } else if (child instanceof Loadable) {
                mFooter = child;
                ((Loadable) child).setPullRefreshLayout(this);
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter) {
                // Header and footer keep the parent's width but get an unspecified height, so they
                // take their own natural height.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // Every other child fills the layout exactly.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * 刷新头在上方、加载尾在下方, 其余子View(内容和它的空视图)占满本布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                // The header sits just above the top edge; for example, a 120px header spans
                // -120..0, so it shows only while scrollY is negative.
                child.layout(0, -child.getMeasuredHeight(), width, 0);
            } else if (child == mFooter) {
                // The footer starts at the bottom edge and shows only while scrollY is positive.
                child.layout(0, height, width, height + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, width, height);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last move, so a slow drag still crosses
                // the slop eventually.
                float dy = ev.getY() - mDownY;
                // Takes over a downward drag only when the content is already at its top. For
                // example, with a slop of 8, dy 10 at the top is intercepted and dy 5 is not.
                if (dy > mTouchSlop && mHeader != null && !mContent.canScrollVertically(-1)) {
                    // Resetting the reference point stops the first scroll in onTouchEvent from
                    // jumping by the slop distance.
                    mLastY = ev.getY();
                    return true;
                }
                // Mirror case: an upward drag at the content's bottom while a footer exists.
                if (dy < -mTouchSlop && mFooter != null && !mContent.canScrollVertically(1)) {
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        // While already scrolled away from zero, keep taking moves so the user can drag the
        // container back.
        return getScrollY() != 0 && ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event, including down, is added so the velocity covers the whole gesture.
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the rest of the gesture coming here when no child
                // consumed it.
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only half the finger movement is applied: moving down 40px changes scrollY by
                // -20.
                float scrollY = getScrollY() - (ev.getY() - mLastY) / 2;
                mLastY = ev.getY();
                // Forces zero in a direction that has no header or footer, so the casts below run
                // only when that child exists.
                if (mHeader == null && scrollY < 0 || mFooter == null && scrollY > 0) {
                    scrollY = 0;
                }
                // The header or footer may consume the new offset itself. At exactly zero nobody
                // is asked, and the layout scrolls to zero.
                boolean handled = scrollY < 0 ? ((Refreshable) mHeader).onScroll(scrollY)
                        : scrollY > 0 && ((Loadable) mFooter).onScroll(scrollY);
                if (!handled) {
                    scrollTo(0, (int) scrollY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, read before the tracker is recycled.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityY = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                boolean kept = false;
                // Negative scroll means the header is showing; it returns whether it keeps the
                // current offset.
                if (getScrollY() < 0) {
                    kept = ((Refreshable) mHeader).onStartFling(velocityY);
                } else if (getScrollY() > 0) {
                    kept = ((Loadable) mFooter).onStartFling(velocityY);
                }
                if (!kept) {
                    // Nothing kept the offset, so snap back to the resting position.
                    scrollTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Both children are told every new offset t, whatever its sign.
        if (mHeader != null) {
            ((Refreshable) mHeader).onScrollChange(t);
        }
        if (mFooter != null) {
            ((Loadable) mFooter).onScrollChange(t);
        }
    }
}
