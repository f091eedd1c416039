/*
 * Models a user lookup keyed by hxAccount: a status plus a data list of entries, each pairing an
 * hxAccount with a display name and signPhoto. Unlike most replies here it has no error field.
 */
package com.jalvavik.bdsh.bean;

import java.util.List;

/**
 * 按环信账号查询的用户
 * 接口: /action/user/hx/list
 */
public class HxUserBean {

    /**
     * status : 1
     * data : [{...}]
     */

    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String hxAccount;
        private String name;
        private String signPhoto;

        public String getHxAccount() {
            return hxAccount;
        }

        public String getName() {
            return name;
        }

        public String getSignPhoto() {
            return signPhoto;
        }
    }
}
