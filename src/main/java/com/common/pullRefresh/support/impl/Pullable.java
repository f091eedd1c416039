/*
 * Declares two boolean queries with no arguments, isGetTop and isGetBottom, for an implementing
 * class to answer.
 */
package com.common.pullRefresh.support.impl;

public interface Pullable {

	public boolean isGetTop();

	public boolean isGetBottom();
}
