/*
 * A callback that takes a view with its new and old left and top scroll offsets.
 */
package com.common.pullRefresh.support.impl;

import android.view.View;

public interface OnScrollListener {

    public void onScrollChanged(View pView, int pL, int pT, int pOldl, int pOldt);
}
