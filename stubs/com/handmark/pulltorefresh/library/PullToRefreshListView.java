// Stand-in for Android-PullToRefresh's PullToRefreshListView (com.handmark.pulltorefresh.library), not served:
// a real ListView inside PullToRefreshBase. Like the library, the list holds a header row for the refresh
// indicator, so item positions given to OnItemClickListener start at 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private ProgressBar mHeaderProgress;
    private ProgressBar mFooterProgress;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(View.GONE);
        mRefreshableView.addHeaderView(wrapIndicator(context, mHeaderProgress), null, false);
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setVisibility(View.GONE);
        mRefreshableView.addFooterView(wrapIndicator(context, mFooterProgress), null, false);
    }

    private static FrameLayout wrapIndicator(Context context, ProgressBar progressBar) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /** Shows the given view in place of the list while the adapter is empty. */
    public void setEmptyView(View emptyView) {
        mRefreshableViewWrapper.addView(emptyView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mRefreshableView.setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        if (mRefreshableView.getVisibility() != View.VISIBLE || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        return mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        if (mRefreshableView.getVisibility() != View.VISIBLE || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        return mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
                && last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }

    /**
     * The library's header and footer show pull labels and an animated indicator that follow the
     * finger; this stub shows nothing while pulling and only a spinning ProgressBar once the
     * refresh has started.
     */
    @Override
    protected void onRefreshing(boolean fromStart) {
        if (fromStart) {
            mHeaderProgress.setVisibility(View.VISIBLE);
            mRefreshableView.setSelection(0);
        } else {
            mFooterProgress.setVisibility(View.VISIBLE);
            mRefreshableView.setSelection(mRefreshableView.getCount() - 1);
        }
    }

    @Override
    protected void onReset() {
        mHeaderProgress.setVisibility(View.GONE);
        mFooterProgress.setVisibility(View.GONE);
    }
}
