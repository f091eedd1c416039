/*
 * Holds the notice list response: status, error and notices, each with a creation time, type name,
 * content, two untyped language fields and a list of images.
 */
package com.jalvavik.bdsh.bean.min;

import java.util.List;

/**
 * 系统通知列表
 * 接口: /action/notice/list
 */
public class MyMessageListBean {

    /**
     * status : 1
     * error :
     * data : [{...}]
     */

    private Integer status;
    private String error;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private Long createTim;
        private String typeName;
        private String content;
        /**
         * titleLang and contentLang are declared Object, so their runtime type depends on how the
         * response was parsed; callers must inspect or cast them before use.
         */
        private Object titleLang;
        private Object contentLang;
        private List<imageBean> images;

        public Long getCreateTim() {
            return createTim;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getContent() {
            return content;
        }

        public Object getTitleLang() {
            return titleLang;
        }

        public Object getContentLang() {
            return contentLang;
        }

        public List<imageBean> getImages() {
            return images;
        }

        /**
         * imageBean is a static nested class holding a single URL string, urlB, for each notice
         * image.
         */
        public static class imageBean {

            private String urlB;

            public String getUrlB() {
                return urlB;
            }
        }
    }
}
