/*
 * Vertical, centred status box with a spinner and a label. The state field drives what is shown:
 * loading, empty, failed or hidden. A click retries only in the failed state, first switching back
 * to loading and then calling the listener. postLoadState lets non-UI threads change state by
 * queuing the change on the view.
 */
package com.jalvavik.bdsh.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载状态视图: 加载中(转圈)、空数据、加载失败(点击重新加载)、隐藏
 */
public class UniversalLoadingView extends LinearLayout {

    /**
     * GONE hides the whole view, and the other three states show it with different content.
     */
    public enum State {
        LOADING, LOADING_EMPTY, LOADING_FALIED, GONE
    }

    public interface ReloadListner {
        void reload();
    }

    private ProgressBar progressBar;
    private TextView tvState;
    /**
     * Read by the click handler, so only LOADING_FALIED makes a tap do anything.
     */
    private State state = State.LOADING;
    private ReloadListner reloadListner;

    public UniversalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        tvState = new TextView(context);
        tvState.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == State.LOADING_FALIED && reloadListner != null) {
                    // The state leaves LOADING_FALIED before reload runs, so repeated taps during
                    // a reload do not start more reloads.
                    setLoadState(State.LOADING);
                    reloadListner.reload();
                }
            }
        });
        // A new view starts out showing the spinner and the loading text.
        setLoadState(State.LOADING);
    }

    public void setOnReloadListener(ReloadListner listener) {
        this.reloadListner = listener;
    }

    /**
     * 可在任意线程调用, 在主线程切换状态
     */
    public void postLoadState(final State state) {
        // post runs the change on the UI thread, so setLoadState, which touches child views, is
        // never run on the caller's thread.
        post(new Runnable() {
            @Override
            public void run() {
                setLoadState(state);
            }
        });
    }

    private void setLoadState(State state) {
        this.state = state;
        switch (state) {
            case LOADING:
                // Every visible state sets the root visibility again, so a view hidden by GONE
                // reappears on the next state.
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                tvState.setText("加载中...");
                break;
            case LOADING_EMPTY:
                setVisibility(VISIBLE);
                progressBar.setVisibility(View.GONE);
                tvState.setText("暂无数据");
                break;
            case LOADING_FALIED:
                setVisibility(VISIBLE);
                progressBar.setVisibility(View.GONE);
                tvState.setText("加载失败，点击重新加载");
                break;
            case GONE:
                // Only the root is hidden, and the children keep their last settings. LOADING sets
                // the spinner visible again explicitly.
                setVisibility(View.GONE);
                break;
        }
    }
}
