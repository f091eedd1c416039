// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), not served: a vertical layout around a
// scrolling view that calls its listener when the user pulls past the top (refresh) or past the end (load more).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view may be pulled. */
    public enum Mode {
        /** Only pulling down from the top (refresh). */
        PULL_FROM_START,
        /** Pulling down from the top (refresh) and up from the end (load more). */
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Distance in dp that a pull must cover before it starts a refresh. */
    private static final int PULL_DISTANCE_DP = 64;

    protected final T mRefreshableView;
    protected final FrameLayout mRefreshableViewWrapper;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;

    private final int mTouchSlop;
    private final float mPullDistance;
    private float mStartY;
    private boolean mPulling;
    private boolean mPullFromStart;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /** Creates the view that scrolls inside this layout. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first item at the top, so that a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last item at the bottom, so that a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Shows that a refresh from the given end is running. */
    protected abstract void onRefreshing(boolean fromStart);

    /** Hides the refresh indicators. */
    protected abstract void onReset();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Starts a refresh from the top, as a pull down does: calls onPullDownToRefresh. */
    public final void setRefreshing() {
        startRefresh(true);
    }

    /** Starts a refresh from the end, as a pull up does in Mode.BOTH: calls onPullUpToRefresh. */
    public final void setRefreshingFromEnd() {
        if (mMode == Mode.BOTH) {
            startRefresh(false);
        }
    }

    /** Ends the running refresh, so that the next pull starts a new one. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        onReset();
    }

    private void startRefresh(boolean fromStart) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        onRefreshing(fromStart);
        if (mOnRefreshListener != null) {
            if (fromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    /** Starts following a pull once the finger has moved past the touch slop at an end the view is showing. */
    private void checkForPull(float y) {
        float dy = y - mStartY;
        if (mPulling || mRefreshing || Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && isReadyForPullStart()) {
            mPulling = true;
            mPullFromStart = true;
        } else if (dy < 0 && mMode == Mode.BOTH && isReadyForPullEnd()) {
            mPulling = true;
            mPullFromStart = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkForPull(ev.getY());
                break;
            default:
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mPulling = false;
                return true;
            // Nothing moves while the finger pulls in this stub, whereas the library's view
            // scrolls its header or footer into sight to follow the pull.
            case MotionEvent.ACTION_MOVE:
                checkForPull(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (mPulling && Math.abs(ev.getY() - mStartY) >= mPullDistance) {
                    startRefresh(mPullFromStart);
                }
                mPulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
