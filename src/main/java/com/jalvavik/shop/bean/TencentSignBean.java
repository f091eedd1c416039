package com.jalvavik.shop.bean;

/**
 * 腾讯 IM 登录签名(info 为 userSig)
 * 接口: comm_host /notice/im/tencent/sign/get/v2
 */
public class TencentSignBean {

    /**
     * status : 1
     * info :
     */

    private Integer status;
    private String info;

    /**
     * Null when the answer has no status. Check it before using info as the signature.
     */
    public Integer getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
