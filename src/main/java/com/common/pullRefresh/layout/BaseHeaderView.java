/*
 * The header counterpart for pull-down refresh, implementing Refreshable. Pulling down gives a
 * negative scrollY, so each check negates it. When the pull reaches the view's height, the hint
 * changes, and release calls startRefresh, which pins the layout at minus that height and notifies
 * the listener. mRefreshing holds the text and finger tracking until stopRefresh scrolls back to
 * 0.
 */
package com.common.pullRefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.common.pullRefresh.support.impl.Refreshable;

/**
 * PullRefreshLayout的刷新头: 下拉超过自身高度松手即开始刷新, 刷新完成后调用stopRefresh()
 */
public class BaseHeaderView extends TextView implements Refreshable {

    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView baseHeaderView);
    }

    private PullRefreshLayout mPullRefreshLayout;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing = false;

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 15dp of padding above and below, for example 45px at density 3.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("下拉刷新");
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    @Override
    public void setPullRefreshLayout(PullRefreshLayout pPullRefreshLayout) {
        mPullRefreshLayout = pPullRefreshLayout;
    }

    @Override
    public void onScrollChange(int scrollY) {
        if (!mRefreshing) {
            // For example, a 120px header switches to the release hint at scrollY -120 or lower.
            setText(-scrollY >= getHeight() ? "松开立即刷新" : "下拉刷新");
        }
    }

    /**
     * 刷新中不随手指移动
     */
    @Override
    public boolean onScroll(float scrollY) {
        return mRefreshing;
    }

    /**
     * 松手时调用, 返回true表示停在刷新位置
     */
    @Override
    public boolean onStartFling(float velocityY) {
        if (mRefreshing) {
            // Releasing while already refreshing re-pins the header. Unlike startRefresh, this
            // path needs setPullRefreshLayout to have been called.
            mPullRefreshLayout.scrollTo(0, -getHeight());
            return true;
        }
        // The threshold is measured in the layout's own scroll offset, negated because pulling
        // down scrolls negative.
        if (-mPullRefreshLayout.getScrollY() >= getHeight()) {
            startRefresh();
            return true;
        }
        return false;
    }

    @Override
    public void startRefresh() {
        mRefreshing = true;
        setText("正在刷新...");
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.scrollTo(0, -getHeight());
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    @Override
    public void stopRefresh() {
        // Clearing the flag lets the hints update and the finger move the layout again.
        mRefreshing = false;
        setText("下拉刷新");
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.scrollTo(0, 0);
        }
    }
}
