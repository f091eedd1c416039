/*
 * Opens in-app web pages by starting a web view activity with extras that describe the page.
 * openH5Map starts WebViewActivity on a fixed map page. Every openNetWebView and openLocalWebView
 * overload funnels into openWebView, which starts WebViewActivityV2. Net overloads pass isNet 1
 * and local ones pass 0, and all of them pass isShowBack 1 and needLocation 0.
 */
package com.jalvavik.shop.utils;

import android.content.Context;
import android.content.Intent;

import com.common.webView.WebViewActivity;
import com.common.webView.WebViewActivityV2;
import com.eltalin.kujiangshop.R;

public class WebViewUtils {
    public static void openH5Map(Context context){
        // The map page uses the older WebViewActivity, adds a string "type" extra of "1", and
        // takes its title from R.string.Select_Address.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", "https://shop-host.example/html5/googlemap/map.html");
        intent.putExtra("title", context.getResources().getString(R.string.Select_Address));
        intent.putExtra("isNet", 1);
        intent.putExtra("isShowBack", 1);
        intent.putExtra("needLocation", 0);
        intent.putExtra("type", "1");
        context.startActivity(intent);
    }

    public static void openNetWebView(Context context, String url, String title ){
        // When the page code or the right-side text is omitted, it defaults to "" rather than
        // null.
        openWebView(context,url, title,1,1,0,"","");
    }
    public static void openNetWebView(Context context, String url, String title, String s_page_code ){
        openWebView(context,url, title,1,1,0,s_page_code,"");
    }
    public static void openNetWebView(Context context, String url, String title, String s_page_code, String rightStr ){
        openWebView(context,url, title,1,1,0,s_page_code,rightStr);
    }
    public static void openLocalWebView(Context context, String url, String title ){
        openWebView(context,url, title,0,1,0,"","");
    }
    public static void openLocalWebView(Context context, String url, String title, String s_page_code ){
        openWebView(context,url, title,0,1,0,s_page_code,"");
    }
    public static void openLocalWebView(Context context, String url, String title, String s_page_code, String rightStr ){
        openWebView(context,url, title,0,1,0,s_page_code,rightStr);
    }

    public static void openWebView(Context context, String url, String title,
                                   Integer isNet,Integer isShowBack, Integer needLocation,
                                   String s_page_code, String rightStr ){

        // The page code goes under the key "pageCode" and rightStr under "right", so the receiving
        // screen reads those keys, not the parameter names.
        Intent intent = new Intent(context, WebViewActivityV2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isNet", isNet);
        intent.putExtra("isShowBack", isShowBack);
        intent.putExtra("needLocation", needLocation);
        intent.putExtra("pageCode", s_page_code);
        intent.putExtra("right", rightStr);
        context.startActivity(intent);
    }
}
