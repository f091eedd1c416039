package com.jalvavik.bdsh.base;

import android.webkit.WebViewClient;

/**
 * 应用内WebView共用的WebViewClient(链接默认在当前WebView中打开), 各页面在此基础上覆写需要的回调
 */
public class BaseWebViewClient extends WebViewClient {
}
