/*
 * A TextView footer that PullRefreshLayout drives through Loadable. The layout reports offsets to
 * onScrollChange and onScroll, and calls onStartFling on release. A positive scrollY means pulled
 * up. Reaching the view's own height switches the hint, and on release startLoad pins the layout
 * at that height and notifies the listener. mLoading freezes the text and finger tracking until
 * stopLoad scrolls back to 0.
 */
package com.common.pullRefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.common.pullRefresh.support.impl.Loadable;

/**
 * PullRefreshLayout的加载尾: 上拉超过自身高度松手即开始加载, 加载完成后调用stopLoad()
 */
public class BaseFooterView extends TextView implements Loadable {

    public interface OnLoadListener {
        void onLoad(BaseFooterView baseFooterView);
    }

    private PullRefreshLayout mPullRefreshLayout;
    private OnLoadListener mOnLoadListener;
    private boolean mLoading = false;

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 15dp of padding above and below, for example 45px at density 3.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("上拉加载更多");
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    @Override
    public void setPullRefreshLayout(PullRefreshLayout pPullRefreshLayout) {
        mPullRefreshLayout = pPullRefreshLayout;
    }

    @Override
    public void onScrollChange(int scrollY) {
        if (!mLoading) {
            // For example, a 120px footer shows the release hint once scrollY reaches 120.
            setText(scrollY >= getHeight() ? "松开加载更多" : "上拉加载更多");
        }
    }

    /**
     * 加载中不随手指移动
     */
    @Override
    public boolean onScroll(float scrollY) {
        return mLoading;
    }

    /**
     * 松手时调用, 返回true表示停在加载位置
     */
    @Override
    public boolean onStartFling(float velocityY) {
        if (mLoading) {
            // Releasing while already loading re-pins the footer. Unlike startLoad, this path
            // needs setPullRefreshLayout to have been called.
            mPullRefreshLayout.scrollTo(0, getHeight());
            return true;
        }
        // The threshold is measured in the layout's own scroll offset, not the finger's travel.
        if (mPullRefreshLayout.getScrollY() >= getHeight()) {
            startLoad();
            return true;
        }
        return false;
    }

    @Override
    public void startLoad() {
        mLoading = true;
        setText("正在加载...");
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.scrollTo(0, getHeight());
        }
        if (mOnLoadListener != null) {
            mOnLoadListener.onLoad(this);
        }
    }

    @Override
    public void stopLoad() {
        // Clearing the flag lets the hints update and the finger move the layout again.
        mLoading = false;
        setText("上拉加载更多");
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.scrollTo(0, 0);
        }
    }
}
