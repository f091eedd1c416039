/*
 * Has the same scroll, fling and layout-binding methods as Loadable, but startRefresh and
 * stopRefresh take the place of the load pair.
 */
package com.common.pullRefresh.support.impl;

import com.common.pullRefresh.layout.PullRefreshLayout;

public interface Refreshable {

	public void onScrollChange(int scrollY);

	public boolean onStartFling(float velocityY);

	public boolean onScroll(float scrollY);

	public void setPullRefreshLayout(PullRefreshLayout pPullRefreshLayout);

	public void startRefresh();

	public void stopRefresh();
}
