/*
 * Holds the about-us response: a status and a list of entries with the service phone, company,
 * technical support text and two flags for whether company and support are shown. Only getters
 * exist, so fields stay null until filled from outside, and the boxed Integer flags may be null
 * when read.
 */
package com.jalvavik.bdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 关于我们(客服电话、公司、技术支持)
 * 接口: /action/about/us/get
 */
public class AboutAsBean {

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

    /**
     * Serializable, so an entry can be put in an Intent extra or a Bundle.
     */
    public static class DataBean implements Serializable {

        private String serviceTel;
        private String company;
        private Integer isShowCompany;
        private String technicalSupport;
        private Integer isShowTechnicalSupport;

        public String getServiceTel() {
            return serviceTel;
        }

        public String getCompany() {
            return company;
        }

        public Integer getIsShowCompany() {
            return isShowCompany;
        }

        public String getTechnicalSupport() {
            return technicalSupport;
        }

        public Integer getIsShowTechnicalSupport() {
            return isShowTechnicalSupport;
        }
    }
}
