/*
 * Holds a list response of status, error and entries of three strings each. Only the entry type is
 * Serializable, so single entries can be serialized but the whole response cannot.
 */
package com.jalvavik.bdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 各地区服务器地址列表(descs 为地区码, name 为地址, extra1 为 JSON 配置)
 * 接口: base_host_source /action/tip/info/list
 */
public class TipListBean {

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

    public static class DataBean implements Serializable {

        private String name;
        private String descs;
        /**
         * extra1 stays raw text here, so any JSON in it must be parsed by the caller.
         */
        private String extra1;

        public String getName() {
            return name;
        }

        public String getDescs() {
            return descs;
        }

        public String getExtra1() {
            return extra1;
        }
    }
}
