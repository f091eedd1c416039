/*
 * Models a goods list reply: a status/error envelope around a data list of DataBean rows, each
 * holding one item's ids, name, price, counts and state flags. Only DataBean implements
 * Serializable, so single rows can pass through Java serialization while the wrapper cannot.
 * stock, checkStock and isSelling are primitive ints with setters, so a row can be updated in
 * place and reads 0 rather than null when a value was never set.
 */
package com.jalvavik.bdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表
 * 接口: /action/goods/list
 * 接口: /action/shop/group/goods/list
 */
public class GoodsListBean {

    /**
     * status : 1
     * error :
     * data : [{...}]
     */

    private Integer status;
    private String error;
    /**
     * Null, not an empty list, until filled, so iterate only after a null check.
     */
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

        private Long id;
        private Long shopId;
        private Integer categoryId;
        private String name;
        private String nameLang;
        private String imageUrl;
        private Double price;
        private Integer sellCount;
        /**
         * Primitive ints: a missing value and a real 0 look the same, unlike the boxed fields
         * beside them.
         */
        private int stock;
        private int checkStock;
        private int isSelling;
        private Integer isMultiSpecs;
        /**
         * isFreeGood and cloudGoodType are boxed and settable, so setting null returns them to the
         * unset state.
         */
        private Integer isFreeGood;
        private Integer cloudGoodType;
        private String type;
        private Integer verifyState;
        private String verifyFailReason;

        public Long getId() {
            return id;
        }

        public Long getShopId() {
            return shopId;
        }

        public Integer getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        public String getNameLang() {
            return nameLang;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Double getPrice() {
            return price;
        }

        public Integer getSellCount() {
            return sellCount;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getCheckStock() {
            return checkStock;
        }

        public void setCheckStock(int checkStock) {
            this.checkStock = checkStock;
        }

        public int getIsSelling() {
            return isSelling;
        }

        /**
         * Updates this row in place; other row objects for the same item id are separate and keep
         * their old value.
         */
        public void setIsSelling(int isSelling) {
            this.isSelling = isSelling;
        }

        public Integer getIsMultiSpecs() {
            return isMultiSpecs;
        }

        public Integer getIsFreeGood() {
            return isFreeGood;
        }

        public void setIsFreeGood(Integer isFreeGood) {
            this.isFreeGood = isFreeGood;
        }

        public Integer getCloudGoodType() {
            return cloudGoodType;
        }

        public void setCloudGoodType(Integer cloudGoodType) {
            this.cloudGoodType = cloudGoodType;
        }

        public String getType() {
            return type;
        }

        public Integer getVerifyState() {
            return verifyState;
        }

        public String getVerifyFailReason() {
            return verifyFailReason;
        }
    }
}
