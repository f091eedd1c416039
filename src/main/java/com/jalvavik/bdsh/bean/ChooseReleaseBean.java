/*
 * Holds the goods category response: status, error text and a list of first-level categories, each
 * with its own list of second-level categories. First-level entries have setters for id, name and
 * nameLang, and second-level ones for id and name, so callers can change or build those entries
 * locally; every other field is read-only.
 */
package com.jalvavik.bdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类(一级分类和其二级分类)
 * 接口: /action/goods/category/list
 */
public class ChooseReleaseBean {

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

    /**
     * A first-level category; goodsCategoryVOList holds its children and is null when nothing has
     * filled it.
     */
    public static class DataBean {

        private Long id;
        private Long shopId;
        private String name;
        /**
         * Localized name text kept beside name; which of the two to show is left to the caller.
         */
        private String nameLang;
        private String descs;
        private String descsLang;
        private String imageUrl;
        private String orderNo;
        /**
         * Boxed flag that may be null, so check it before using it as an int.
         */
        private Integer isRequired;
        private List<GoodsCategoryVOListBean> goodsCategoryVOList;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getShopId() {
            return shopId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameLang() {
            return nameLang;
        }

        public void setNameLang(String nameLang) {
            this.nameLang = nameLang;
        }

        public String getDescs() {
            return descs;
        }

        public String getDescsLang() {
            return descsLang;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public Integer getIsRequired() {
            return isRequired;
        }

        public List<GoodsCategoryVOListBean> getGoodsCategoryVOList() {
            return goodsCategoryVOList;
        }

        /**
         * A second-level category; it is Serializable and can travel in an Intent extra, while its
         * parent DataBean does not implement Serializable.
         */
        public static class GoodsCategoryVOListBean implements Serializable {

            private Long id;
            private String name;
            private String nameLang;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNameLang() {
                return nameLang;
            }
        }
    }
}
