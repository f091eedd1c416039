/*
 * Models the settings reply as a status plus a list of code/val rows with note and descs text.
 * Finding a setting means scanning data for its code; nothing here enforces unique codes, and val
 * is declared as a String, so the caller parses it.
 */
package com.jalvavik.bdsh.bean;

import java.util.List;

/**
 * 商家端系统参数(code/val 行)
 * 接口: /action/user/sys/mobile/settings/list
 */
public class MobileSettingsBean {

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

        private String code;
        private String val;
        private String note;
        private String descs;

        public String getCode() {
            return code;
        }

        public String getVal() {
            return val;
        }

        public String getNote() {
            return note;
        }

        public String getDescs() {
            return descs;
        }
    }
}
