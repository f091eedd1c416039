/*
 * Holds the shop mini-program code reply: an Integer status and info, the image address.
 */
package com.jalvavik.shop.bean;

/**
 * 店铺小程序码(info 为图片地址)
 * 接口: /action/wx/xcx/qrCode/get
 */
public class ShopQrCodeBean {

    /**
     * status : 1
     * info :
     */

    private Integer status;
    private String info;

    public Integer getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
