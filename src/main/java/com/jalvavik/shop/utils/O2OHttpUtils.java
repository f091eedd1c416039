/*
 * Subclasses xUtils HttpUtils, adding only a constructor that forwards the timeout.
 */
package com.jalvavik.shop.utils;

import com.lidroid.xutils.HttpUtils;

/**
 * 应用的网络请求工具, 连接和读取超时由构造参数给出(毫秒)
 */
public class O2OHttpUtils extends HttpUtils {

    public O2OHttpUtils(int connTimeout) {
        super(connTimeout);
    }
}
