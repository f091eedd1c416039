/*
 * Interface fields are implicitly public static final; the codes are 11, 14, 15 and 17.
 */
package com.jalvavik.shop.data;

public interface RICH_TEXT_TYPE {

    int RICH_TEXT_ZHUCE = 11;
    int RICH_TEXT_YINSI = 14;
    int RICH_TEXT_FUWU = 15;
    //协议
    int RICH_TEXT_AGREEMENT= 17;
}
