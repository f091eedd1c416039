/*
 * Event object whose int key is set by every constructor. Each constructor fills a different
 * subset of the string, op and message-list fields and leaves the rest null or 0; obj is set only
 * through setObj.
 */
package com.jalvavik.bdsh.utils;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * EventBus 通用事件：key 区分事件类型，其余字段为事件携带的值
 */
public class CommonEvent {

    private int key;
    private String value;
    private String otherValue;
    private String value1;
    private String value2;
    /**
     * op is 0 unless the (key, value, op) constructor is used, so a passed 0 cannot be told apart
     * from a missing one.
     */
    private int op;
    private Object obj;
    private List<EMMessage> emMessageList;

    public CommonEvent(int key) {
        this.key = key;
    }

    public CommonEvent(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public CommonEvent(int key, String value, String otherValue) {
        this.key = key;
        this.value = value;
        this.otherValue = otherValue;
    }

    public CommonEvent(int key, String value, int op) {
        this.key = key;
        this.value = value;
        this.op = op;
    }

    /**
     * otherValue comes last here but third in the three-string constructor, so check argument
     * order against the fields.
     */
    public CommonEvent(int key, String value, String value1, String value2, String otherValue) {
        this.key = key;
        this.value = value;
        this.value1 = value1;
        this.value2 = value2;
        this.otherValue = otherValue;
    }

    public CommonEvent(int key, List<EMMessage> emMessageList) {
        this.key = key;
        this.emMessageList = emMessageList;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getOtherValue() {
        return otherValue;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public int getOp() {
        return op;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public List<EMMessage> getEmMessageList() {
        return emMessageList;
    }
}
