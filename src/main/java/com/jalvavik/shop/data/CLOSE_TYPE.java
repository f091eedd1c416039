/*
 * Integer codes for close actions; they are distinct but not sequential, so compare against the
 * named constants and not ranges.
 */
package com.jalvavik.shop.data;

/**
 * 用来控制关闭时，是否执行其他操作的数据
 * 如关闭页面时需要刷新页面
 */
public class CLOSE_TYPE {

    public static final int FINISH = 9;

    public static final int FINISH_AND_REFRESH = 5;

    public static final int FINISH_AND_COMPLETE = 8;

    //关闭时保存图片
    public static final int FINISH_SAVE_IMG = 11;

    //关闭时保存图片列表
    public static final int FINISH_SAVE_IMG_LIST = 12;
}
