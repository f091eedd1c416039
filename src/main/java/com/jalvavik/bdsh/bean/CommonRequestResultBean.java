/*
 * Holds a generic reply of status, error text and an info value of any shape, so callers must
 * check or cast info themselves.
 */
package com.jalvavik.bdsh.bean;

/**
 * 通用返回结果: status/error, info 为任意值(大部分新增、修改、删除接口)
 */
public class CommonRequestResultBean {

    /**
     * status : 1
     * error :
     * info :
     */

    private Integer status;
    private String error;
    private Object info;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public Object getInfo() {
        return info;
    }
}
