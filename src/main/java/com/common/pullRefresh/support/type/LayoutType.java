/*
 * Three distinct int constants; LAYOUT_SCROLLER is hex 0x10, which is 16, not 2.
 */
package com.common.pullRefresh.support.type;

public class LayoutType {
	public static final int        LAYOUT_NORMAL   = 0x00;
	public static final int        LAYOUT_DRAWER   = 0x01;
	public static final int        LAYOUT_SCROLLER = 0x10;
}
