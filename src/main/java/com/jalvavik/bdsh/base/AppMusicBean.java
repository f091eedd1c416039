/*
 * Holds the response for the new-order sound setting: a status, an error text and an info object
 * whose single field is the sound URL; there are no setters, so values stay null until filled from
 * outside.
 */
package com.jalvavik.bdsh.base;

/**
 * 新订单提示音配置
 * 接口: /action/sys/config/jpush/get
 */
public class AppMusicBean {

    /**
     * status : 1
     * error :
     * info : {...}
     */

    private Integer status;
    private String error;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String soundUrl;

        public String getSoundUrl() {
            return soundUrl;
        }
    }
}
