/*
 * Event object that carries one int key, set at construction.
 */
package com.jalvavik.bdsh.utils;

/**
 * 请求失败且有备用地址时发出的切换接口地址事件
 */
public class ChangeBaseUrlEvent {

    private int key;

    public ChangeBaseUrlEvent(int key) {
        this.key = key;
    }
}
