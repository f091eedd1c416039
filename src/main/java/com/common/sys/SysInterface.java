/*
 * A single callback with no arguments; sysCommon.showConfirm calls it when the positive button is
 * clicked.
 */
package com.common.sys;

// 系统回调
public interface SysInterface {
	void doSomething();
}
