package com.jalvavik.shop.bean;

/**
 * 云店操作结果(status 为字符串)
 * 接口: /action/shop/cloud-shop/apply
 * 接口: /action/shop/goods/cloud/type/update
 */
public class OperaSignBean {

    /**
     * status : 1
     * error :
     */

    private String status;
    /**
     * Unlike the other result beans, status here is a String, so it has to be compared as text.
     */
    private String error;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
