/*
 * Models the goods detail reply as a tree of plain holders: a status/error envelope, an InfoBean
 * with the item's names, prices, stock and purchase limits, and nested lists of images, spec
 * entries, attribute groups with their values, and price tables keyed by time or by quantity.
 * Every class in the tree implements Serializable, which Java serialization requires of each
 * object reached through a non-transient field, so the whole reply can be written out as one
 * object. Most fields have only getters; the spec and attribute entries also have setters so those
 * pieces can be changed after they are built.
 */
package com.jalvavik.bdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 * 接口: /action/goods/detail
 */
public class GoodsBean implements Serializable {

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
     * Holds one item's detail. Boxed fields (Integer, Double, Long) read as null when never set,
     * so callers must null-check before unboxing; only isZhekou is a primitive and reads 0
     * instead.
     */
    public static class InfoBean implements Serializable {

        private String name;
        /**
         * name/nameLang and descs/descsLang are separate fields with no fallback between them, so
         * a caller wanting one when the other is empty must choose itself.
         */
        private String nameLang;
        private String descs;
        private String descsLang;
        private String imageUrl;
        private Long orderNo;
        /**
         * price, originalPrice and packetPrice are independent Doubles; no code here derives one
         * from another or checks their order.
         */
        private Double price;
        private Double originalPrice;
        private Double packetPrice;
        /**
         * stock and checkStock are stored separately and nothing here compares them; both are null
         * when absent.
         */
        private Integer stock;
        private Integer checkStock;
        /**
         * upc and weight are kept as text, so any numeric use needs parsing first.
         */
        private String upc;
        private String weight;
        private Integer isMultiSpecs;
        /**
         * Public primitive field with no getter: it is read directly and defaults to 0 when never
         * assigned.
         */
        public int isZhekou;
        private Integer isShareGood;
        private Double sharerShareRate;
        private Integer minBuyCount;
        /**
         * The three canBuy fields are Strings, not numbers, so they must be parsed before any
         * arithmetic; null means no value was set.
         */
        private String canBuyType;
        private String canBuyTimes;
        private String canBuyCount;
        private String buyNotice;
        private String packageDetails;
        private String consumerTimes;
        private String expiryTimes;
        /**
         * Each list below is null, not empty, when never filled, so loops over them need a null
         * check.
         */
        private List<GoodsImagesListBean> goodsImagesList;
        /**
         * The element type goodsSpecsListbean starts with a lowercase letter; it is the nested
         * class declared further down.
         */
        private List<goodsSpecsListbean> goodsSpecsList;
        private List<GoodsAttrVOListBean> goodsAttrVOList;
        /**
         * Two price tables: goodsPriceTimeList pairs a times string with a scalePrice,
         * goodsPriceNumberList pairs a minNumber to maxNumber span with a scalePrice.
         */
        private List<GoodsPriceTimeBean> goodsPriceTimeList;
        private List<NumPriceBean> goodsPriceNumberList;

        public String getName() {
            return name;
        }

        public String getNameLang() {
            return nameLang;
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

        public Long getOrderNo() {
            return orderNo;
        }

        public Double getPrice() {
            return price;
        }

        public Double getOriginalPrice() {
            return originalPrice;
        }

        public Double getPacketPrice() {
            return packetPrice;
        }

        public Integer getStock() {
            return stock;
        }

        public Integer getCheckStock() {
            return checkStock;
        }

        public String getUpc() {
            return upc;
        }

        public String getWeight() {
            return weight;
        }

        public Integer getIsMultiSpecs() {
            return isMultiSpecs;
        }

        public Integer getIsShareGood() {
            return isShareGood;
        }

        public Double getSharerShareRate() {
            return sharerShareRate;
        }

        public Integer getMinBuyCount() {
            return minBuyCount;
        }

        public String getCanBuyType() {
            return canBuyType;
        }

        public String getCanBuyTimes() {
            return canBuyTimes;
        }

        public String getCanBuyCount() {
            return canBuyCount;
        }

        public String getBuyNotice() {
            return buyNotice;
        }

        public String getPackageDetails() {
            return packageDetails;
        }

        public String getConsumerTimes() {
            return consumerTimes;
        }

        public String getExpiryTimes() {
            return expiryTimes;
        }

        public List<GoodsImagesListBean> getGoodsImagesList() {
            return goodsImagesList;
        }

        public List<goodsSpecsListbean> getGoodsSpecsList() {
            return goodsSpecsList;
        }

        public List<GoodsAttrVOListBean> getGoodsAttrVOList() {
            return goodsAttrVOList;
        }

        public List<GoodsPriceTimeBean> getGoodsPriceTimeList() {
            return goodsPriceTimeList;
        }

        public List<NumPriceBean> getGoodsPriceNumberList() {
            return goodsPriceNumberList;
        }

        /**
         * One image entry; type is a public boxed field that getType also returns, so it can be
         * read either way and is null when unset.
         */
        public static class GoodsImagesListBean implements Serializable {

            private Long id;
            private String url;
            public Integer type;

            public Long getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public Integer getType() {
                return type;
            }
        }

        /**
         * One entry of goodsSpecsList, carrying its own name, price, stock and purchase-limit
         * fields parallel to InfoBean's. It has setters for most of them, but not for id,
         * imageUrl, imageUrlB or isZhekou, which keep whatever they held when the entry was built.
         */
        public static class goodsSpecsListbean implements Serializable {

            private Long id;
            private String name;
            private String nameLang;
            private String descs;
            private String descsLang;
            private String imageUrl;
            private String imageUrlB;
            private Double price;
            private Double originalPrice;
            private Double packetPrice;
            private Integer stock;
            private Integer checkStock;
            private Long orderNo;
            public int isZhekou;
            private String canBuyType;
            private String canBuyTimes;
            private String canBuyCount;

            public Long getId() {
                return id;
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

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public String getDescsLang() {
                return descsLang;
            }

            public void setDescsLang(String descsLang) {
                this.descsLang = descsLang;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getImageUrlB() {
                return imageUrlB;
            }

            public Double getPrice() {
                return price;
            }

            /**
             * Replaces only this entry's price; InfoBean.price is untouched, so the two can differ
             * after a change.
             */
            public void setPrice(Double price) {
                this.price = price;
            }

            public Double getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(Double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public Double getPacketPrice() {
                return packetPrice;
            }

            public void setPacketPrice(Double packetPrice) {
                this.packetPrice = packetPrice;
            }

            public Integer getStock() {
                return stock;
            }

            /**
             * Changes this entry's stock alone; nothing recomputes InfoBean.stock from the spec
             * entries.
             */
            public void setStock(Integer stock) {
                this.stock = stock;
            }

            public Integer getCheckStock() {
                return checkStock;
            }

            public void setCheckStock(Integer checkStock) {
                this.checkStock = checkStock;
            }

            public Long getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(Long orderNo) {
                this.orderNo = orderNo;
            }

            public String getCanBuyType() {
                return canBuyType;
            }

            public String getCanBuyTimes() {
                return canBuyTimes;
            }

            public String getCanBuyCount() {
                return canBuyCount;
            }

            public void setCanBuyType(String canBuyType) {
                this.canBuyType = canBuyType;
            }

            public void setCanBuyTimes(String canBuyTimes) {
                this.canBuyTimes = canBuyTimes;
            }

            public void setCanBuyCount(String canBuyCount) {
                this.canBuyCount = canBuyCount;
            }
        }

        /**
         * One attribute group of the item with its own list of values; minCount and maxCount are
         * stored as given, and nothing here checks that minCount is at most maxCount or that the
         * values list respects them.
         */
        public static class GoodsAttrVOListBean implements Serializable {

            private Long id;
            /**
             * goodsId is a String here while the other ids in this tree are Long, so comparing
             * them needs a conversion.
             */
            private String goodsId;
            private String name;
            private String nameLang;
            private String descs;
            private Integer minCount;
            private Integer maxCount;
            private List<GoodsAttrValVOListBean> goodsAttrValVOList;

            public Long getId() {
                return id;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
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

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public Integer getMinCount() {
                return minCount;
            }

            public void setMinCount(Integer minCount) {
                this.minCount = minCount;
            }

            public Integer getMaxCount() {
                return maxCount;
            }

            public void setMaxCount(Integer maxCount) {
                this.maxCount = maxCount;
            }

            public List<GoodsAttrValVOListBean> getGoodsAttrValVOList() {
                return goodsAttrValVOList;
            }

            /**
             * Stores the given list reference as is; later changes to that list show through this
             * bean.
             */
            public void setGoodsAttrValVOList(List<GoodsAttrValVOListBean> goodsAttrValVOList) {
                this.goodsAttrValVOList = goodsAttrValVOList;
            }

            /**
             * One selectable value of an attribute group, with only a name and its nameLang
             * counterpart.
             */
            public static class GoodsAttrValVOListBean implements Serializable {

                private String name;
                private String nameLang;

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
            }
        }

        /**
         * One row of the time-keyed price table; times is kept as text, so it must be parsed
         * before any comparison.
         */
        public static class GoodsPriceTimeBean implements Serializable {

            private String times;
            private Double scalePrice;

            public String getTimes() {
                return times;
            }

            public Double getScalePrice() {
                return scalePrice;
            }
        }

        /**
         * One row of the quantity-keyed price table: minNumber and maxNumber bound the row and
         * scalePrice goes with it. Nothing here says whether the bounds are inclusive or checks
         * that rows do not overlap, so a caller matching a count of 5 against rows 1 to 5 and 5 to
         * 10 must settle the tie itself.
         */
        public static class NumPriceBean implements Serializable {

            private Integer minNumber;
            private Integer maxNumber;
            private Double scalePrice;

            public Integer getMinNumber() {
                return minNumber;
            }

            public Integer getMaxNumber() {
                return maxNumber;
            }

            public Double getScalePrice() {
                return scalePrice;
            }
        }
    }
}
