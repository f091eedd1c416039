/*
 * Debug-level Log.d helpers that prefix five spaces; the one-argument form uses a fixed tag.
 */
package com.jalvavik.bdsh.utils;

import android.util.Log;

public class DebugUtils {
    public static void print(String text,String key){
        Log.d(key,"     "+text);
    }
    public static void print(String text){
        Log.d("数据打印","     "+text);
    }
}
