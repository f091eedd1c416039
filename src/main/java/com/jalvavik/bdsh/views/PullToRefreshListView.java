/*
 * ListView with pull-down refresh and load-more. A header text grows as the user drags down at the
 * top of the list. Releasing past mHeaderHeight fixes the header at that height and calls
 * onRefresh. A footer text, shown when loading is enabled, calls onLoadMore when tapped or when
 * scrolling stops at the end. The flags mPullRefreshing and mPullLoading block repeat triggers
 * until the caller reports completion with onLoad.
 */
package com.jalvavik.bdsh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的ListView
 * 第0项是刷新头, 条目点击的position要减1
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListViewListener;
    private TextView mHeaderText;
    private TextView mFooterText;
    /**
     * 50dp in pixels, used as the release threshold, the height while refreshing and the footer
     * height. For example, density 2.0 gives 100 px.
     */
    private int mHeaderHeight;
    /**
     * -1 means no position has been recorded. The first event then records its own position, so
     * its delta is 0.
     */
    private float mLastY = -1;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        // The header text starts at height 0, so it is hidden. Dragging changes only this height.
        header.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setText("查看更多");
        // The footer stays hidden until setPullLoadEnable(true).
        mFooterText.setVisibility(View.GONE);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * 刷新或加载完成后调用
     */
    public void onLoad() {
        // Each flag is cleared on its own, so calling onLoad with nothing in progress has no
        // effect.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
        if (mPullLoading) {
            mPullLoading = false;
            mFooterText.setText("查看更多");
        }
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
        // Negative heights are clamped. For example, a 30 px header dragged up by 80 raw px gives
        // 30 plus (-44), which becomes 0.
        lp.height = Math.max(height, 0);
        mHeaderText.setLayoutParams(lp);
    }

    private void startLoadMore() {
        // Skips the call when loading is disabled or a load is already pending, so onLoadMore is
        // not called twice before onLoad.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The value is positive when the finger moves down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int visibleHeight = mHeaderText.getLayoutParams().height;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (visibleHeight > 0 || deltaY > 0)) {
                    // Dividing by 1.8 adds drag resistance. For example, a 90 px finger move grows
                    // the header by 50 px.
                    setHeaderHeight(visibleHeight + (int) (deltaY / 1.8f));
                    // The label is chosen from the height before this move is applied.
                    mHeaderText.setText(visibleHeight > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    // setSelection(0) keeps the header pinned at the top, and returning true stops
                    // the list from also scrolling on this move.
                    setSelection(0);
                    return true;
                }
                break;
            // Every action other than DOWN and MOVE, such as UP or CANCEL, ends the gesture and
            // decides between refreshing and collapsing.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    // Past the threshold the header locks at mHeaderHeight and refresh starts.
                    // Otherwise the header collapses to 0.
                    if (mHeaderText.getLayoutParams().height > mHeaderHeight) {
                        mPullRefreshing = true;
                        mHeaderText.setText("正在刷新...");
                        setHeaderHeight(mHeaderHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Events not consumed above still reach ListView, so normal scrolling and item clicks keep
        // working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the last row, the footer, in view, and only if there are
        // data rows besides the header and footer. startLoadMore then checks the enable and
        // pending flags.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * Left empty. Only the scroll-state callback is used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
