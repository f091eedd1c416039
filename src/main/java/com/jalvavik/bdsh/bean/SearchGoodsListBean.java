/*
 * Holds a list of goods records with an error text, an int status and an int size; size is stored
 * on its own and is not computed from the list. Each DataBean carries one item's identifiers,
 * prices, stock, flags, descriptive and multilingual texts and several nested collections, and
 * every DataBean setter returns the item, so one item can be filled in a single chain. Primitive
 * int fields read 0 when unset, while boxed Long and Double fields read null, so callers must
 * check ids, times and prices for null before unboxing. The Object and List<?> fields hold nested
 * data untyped, and casting is left to the caller.
 */
package com.jalvavik.bdsh.bean;

import java.util.List;

public class SearchGoodsListBean {

    /**
     * Only setError returns this; setStatus, setSize and setData return void, so a chain on the
     * outer bean has to stop after setError.
     */
    private String error;
    private int status;
    private int size;
    /**
     * getData returns this same list reference, so changes made through it show up in the bean.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public SearchGoodsListBean setError(String error) {
        this.error = error;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an item can be built without an outer instance, e.g. new
     * DataBean().setId(1L).setName(n).setPrice(9.5).
     */
    public static class DataBean {

        /**
         * The ids and time values are boxed Longs and stay null until set.
         */
        private Long baseCategoryId;
        /**
         * The int fields default to 0, so an unset count, flag or stock cannot be told apart from
         * a real 0.
         */
        private int canBuyCount;
        private Long canBuyTimes;
        private int canBuyType;
        private Long categoryId;
        private int checkStock;
        private String descs;
        /**
         * descsLang, nameLang, groupBuy, shopGoodsRelation and shopInfo are typed Object, so any
         * value is stored as it is, and callers must check its runtime type before casting.
         */
        private Object descsLang;
        private String extra1;
        private String extra2;
        private String extra3;
        private Object groupBuy;
        private Long id;
        private String imageUrl;
        private String imageUrlB;
        /**
         * The is* flags are ints, not booleans, and nothing here limits them to 0 and 1.
         */
        private int isBigSell;
        private int isGameGoods;
        private int isHot;
        private int isMultiSpecs;
        private int isNew;
        private int isRecommend;
        private int isSelling;
        private int isUserVisible;
        private Long lastReStockTime;
        private String name;
        private Object nameLang;
        private String note;
        private Long offSellDate;
        private String offSellReason;
        /**
         * The three prices are independent Doubles; nothing derives one from another, and unboxing
         * a null price to double throws NullPointerException.
         */
        private Double originalPrice;
        private Double packetPrice;
        private Double price;
        private int sellCount;
        private Object shopGoodsRelation;
        private Long shopId;
        private Object shopInfo;
        private int star;
        private int stock;
        private int upc;
        /**
         * A Long here, unlike the String orderNo in OrderPrintListBean.
         */
        private Long orderNo;
        /**
         * These are wildcard lists: items read back as Object, and only null can be added through
         * these references.
         */
        private List<?> currentGroupBuyList;
        private List<?> goodsBaseCatList;
        private List<?> goodsImagesList;
        private List<?> goodsSpecsList;

        public int getIsRecommend() {
            return isRecommend;
        }

        public DataBean setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
            return this;
        }

        public String getNote() {
            return note;
        }

        public DataBean setNote(String note) {
            this.note = note;
            return this;
        }

        /**
         * Returns null when unset, so double p = getOriginalPrice() throws NullPointerException in
         * that case.
         */
        public Double getOriginalPrice() {
            return originalPrice;
        }

        public DataBean setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public String getImageUrlB() {
            return imageUrlB;
        }

        public DataBean setImageUrlB(String imageUrlB) {
            this.imageUrlB = imageUrlB;
            return this;
        }

        public Long getBaseCategoryId() {
            return baseCategoryId;
        }

        public DataBean setBaseCategoryId(Long baseCategoryId) {
            this.baseCategoryId = baseCategoryId;
            return this;
        }

        public String getExtra2() {
            return extra2;
        }

        public DataBean setExtra2(String extra2) {
            this.extra2 = extra2;
            return this;
        }

        public String getExtra3() {
            return extra3;
        }

        public DataBean setExtra3(String extra3) {
            this.extra3 = extra3;
            return this;
        }

        public Long getOffSellDate() {
            return offSellDate;
        }

        public DataBean setOffSellDate(Long offSellDate) {
            this.offSellDate = offSellDate;
            return this;
        }

        public int getCanBuyCount() {
            return canBuyCount;
        }

        public DataBean setCanBuyCount(int canBuyCount) {
            this.canBuyCount = canBuyCount;
            return this;
        }

        public String getExtra1() {
            return extra1;
        }

        public DataBean setExtra1(String extra1) {
            this.extra1 = extra1;
            return this;
        }

        /**
         * The flag stands apart from goodsSpecsList; nothing keeps it in step with whether that
         * list is empty.
         */
        public int getIsMultiSpecs() {
            return isMultiSpecs;
        }

        public DataBean setIsMultiSpecs(int isMultiSpecs) {
            this.isMultiSpecs = isMultiSpecs;
            return this;
        }

        public int getIsUserVisible() {
            return isUserVisible;
        }

        public DataBean setIsUserVisible(int isUserVisible) {
            this.isUserVisible = isUserVisible;
            return this;
        }

        public String getOffSellReason() {
            return offSellReason;
        }

        public DataBean setOffSellReason(String offSellReason) {
            this.offSellReason = offSellReason;
            return this;
        }

        public Double getPrice() {
            return price;
        }

        public DataBean setPrice(Double price) {
            this.price = price;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public DataBean setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public int getCanBuyType() {
            return canBuyType;
        }

        public DataBean setCanBuyType(int canBuyType) {
            this.canBuyType = canBuyType;
            return this;
        }

        /**
         * Null when unset. Compare ids with equals, because == on Long compares references outside
         * the small cached range of -128 to 127.
         */
        public Long getId() {
            return id;
        }

        public DataBean setId(Long id) {
            this.id = id;
            return this;
        }

        public Long getShopId() {
            return shopId;
        }

        public DataBean setShopId(Long shopId) {
            this.shopId = shopId;
            return this;
        }

        /**
         * checkStock and stock are separate ints; nothing here compares them or changes stock.
         */
        public int getCheckStock() {
            return checkStock;
        }

        public DataBean setCheckStock(int checkStock) {
            this.checkStock = checkStock;
            return this;
        }

        public int getStock() {
            return stock;
        }

        /**
         * Accepts any int, including negative values, with no range check.
         */
        public DataBean setStock(int stock) {
            this.stock = stock;
            return this;
        }

        public int getIsSelling() {
            return isSelling;
        }

        public DataBean setIsSelling(int isSelling) {
            this.isSelling = isSelling;
            return this;
        }

        /**
         * Returns whatever object was stored, with no cast or copy.
         */
        public Object getShopInfo() {
            return shopInfo;
        }

        public DataBean setShopInfo(Object shopInfo) {
            this.shopInfo = shopInfo;
            return this;
        }

        public Long getOrderNo() {
            return orderNo;
        }

        public DataBean setOrderNo(Long orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Object getShopGoodsRelation() {
            return shopGoodsRelation;
        }

        public DataBean setShopGoodsRelation(Object shopGoodsRelation) {
            this.shopGoodsRelation = shopGoodsRelation;
            return this;
        }

        public int getStar() {
            return star;
        }

        public DataBean setStar(int star) {
            this.star = star;
            return this;
        }

        public Object getNameLang() {
            return nameLang;
        }

        /**
         * Accepts any object, including null; nothing here ties nameLang to name or gives it a
         * specific type.
         */
        public DataBean setNameLang(Object nameLang) {
            this.nameLang = nameLang;
            return this;
        }

        public Object getGroupBuy() {
            return groupBuy;
        }

        public DataBean setGroupBuy(Object groupBuy) {
            this.groupBuy = groupBuy;
            return this;
        }

        public int getUpc() {
            return upc;
        }

        public DataBean setUpc(int upc) {
            this.upc = upc;
            return this;
        }

        public int getIsNew() {
            return isNew;
        }

        public DataBean setIsNew(int isNew) {
            this.isNew = isNew;
            return this;
        }

        /**
         * Null when unset; no unit or range is enforced here.
         */
        public Long getLastReStockTime() {
            return lastReStockTime;
        }

        public DataBean setLastReStockTime(Long lastReStockTime) {
            this.lastReStockTime = lastReStockTime;
            return this;
        }

        public Long getCanBuyTimes() {
            return canBuyTimes;
        }

        public DataBean setCanBuyTimes(Long canBuyTimes) {
            this.canBuyTimes = canBuyTimes;
            return this;
        }

        public int getIsGameGoods() {
            return isGameGoods;
        }

        public DataBean setIsGameGoods(int isGameGoods) {
            this.isGameGoods = isGameGoods;
            return this;
        }

        public String getDescs() {
            return descs;
        }

        public DataBean setDescs(String descs) {
            this.descs = descs;
            return this;
        }

        public Object getDescsLang() {
            return descsLang;
        }

        public DataBean setDescsLang(Object descsLang) {
            this.descsLang = descsLang;
            return this;
        }

        public String getName() {
            return name;
        }

        public DataBean setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Nothing here updates sellCount; it holds only the value that was set.
         */
        public int getSellCount() {
            return sellCount;
        }

        public DataBean setSellCount(int sellCount) {
            this.sellCount = sellCount;
            return this;
        }

        /**
         * Stored apart from price; nothing here adds the two together.
         */
        public Double getPacketPrice() {
            return packetPrice;
        }

        public DataBean setPacketPrice(Double packetPrice) {
            this.packetPrice = packetPrice;
            return this;
        }

        public int getIsBigSell() {
            return isBigSell;
        }

        public DataBean setIsBigSell(int isBigSell) {
            this.isBigSell = isBigSell;
            return this;
        }

        public Long getCategoryId() {
            return categoryId;
        }

        public DataBean setCategoryId(Long categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public int getIsHot() {
            return isHot;
        }

        public DataBean setIsHot(int isHot) {
            this.isHot = isHot;
            return this;
        }

        /**
         * Returns the stored list reference, or null if unset; because the type is List<?>, each
         * element needs a cast.
         */
        public List<?> getGoodsImagesList() {
            return goodsImagesList;
        }

        public DataBean setGoodsImagesList(List<?> goodsImagesList) {
            this.goodsImagesList = goodsImagesList;
            return this;
        }

        /**
         * Independent of groupBuy: setting one leaves the other untouched.
         */
        public List<?> getCurrentGroupBuyList() {
            return currentGroupBuyList;
        }

        public DataBean setCurrentGroupBuyList(List<?> currentGroupBuyList) {
            this.currentGroupBuyList = currentGroupBuyList;
            return this;
        }

        public List<?> getGoodsBaseCatList() {
            return goodsBaseCatList;
        }

        public DataBean setGoodsBaseCatList(List<?> goodsBaseCatList) {
            this.goodsBaseCatList = goodsBaseCatList;
            return this;
        }

        public List<?> getGoodsSpecsList() {
            return goodsSpecsList;
        }

        /**
         * Like the other list setters, this keeps the caller's list reference rather than a copy,
         * so later changes to that list are visible through this item.
         */
        public DataBean setGoodsSpecsList(List<?> goodsSpecsList) {
            this.goodsSpecsList = goodsSpecsList;
            return this;
        }
    }
}
