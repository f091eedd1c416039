/*
 * Holds the result of an image upload: status, error and an info object with the stored image path
 * and its URL.
 */
package com.jalvavik.bdsh.bean;

/**
 * 上传图片的结果
 * 接口: /action/shop/image/upload
 */
public class UploadImageBean {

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

    /**
     * info is null when the response omits it, so guard against that before calling getImagePath
     * or getImageUrl.
     */
    public static class InfoBean {

        private String imagePath;
        private String imageUrl;

        public String getImagePath() {
            return imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
