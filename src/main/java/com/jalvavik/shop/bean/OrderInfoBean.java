/*
 * Carries one order's data for the order list, confirmation and detail screens: shop and buyer
 * contact, address and coordinates, timing, status and flag codes, payment, price totals, and
 * nested lists of goods and game awards. Only length, countdown and gameAward have setters, so
 * every other field can only be read through this class.
 */
package com.jalvavik.shop.bean;

import java.util.List;

/**
 * 订单信息(新订单列表、确认订单、订单详情)
 */
public class OrderInfoBean {

    /**
     * When parsed with Gson, as GsonFormatUtil.getBean does, each field is filled from the JSON
     * key of the same name, so renaming a field such as orderNo leaves it null without any error.
     */
    private String orderNo;
    private Long shopId;
    private String shopName;
    private String shopNameLang;
    private String shopPhone;
    private String buyer;
    private String telephone;
    private String province;
    private String city;
    private String address;
    private String address2;
    /**
     * Boxed numbers keep a missing value as null instead of 0; unboxing one, as in double d =
     * getLat(), throws NullPointerException, so check for null before arithmetic.
     */
    private Double lat;
    private Double lng;
    private Double length;
    /**
     * The Long time fields follow the same null rule as the Double fields above.
     */
    private Long createTime;
    private Long payTime;
    private Long ziQuTime;
    private String countdown;
    private Integer preDayNo;
    private Integer orderType;
    private Integer orderStatus;
    private String orderStatusName;
    private String orderStatusNameLang;
    /**
     * Flag fields are Integer codes, not booleans: compare them with equals or after a null check,
     * because == on two Integer objects compares references for values outside -128..127.
     */
    private Integer isZiQu;
    private Integer isUrgent;
    private Integer isAppointment;
    private Integer isRefundApply;
    private Integer isPartCancelApply;
    private Integer shopSelfPost;
    private Integer shopSureBySys;
    private Integer agentPostmanOverTime;
    private String postmanName;
    private String postManUsername;
    private String deliveryTimeSlot;
    private String payType;
    private String payType2;
    private String note;
    private String extra3;
    /**
     * canJuCount and the price fields below are nullable too, so any total built from them must
     * handle a null.
     */
    private Integer canJuCount;
    private Double canJuPrice;
    private Double packetPrice;
    private Integer totalCount;
    private Double totalPrice;
    private Double totalMoney;
    private Double deliveryPrice;
    private Double awardMoney;
    private Double shopMoney;
    /**
     * Neither list has an initializer, so each is null, not empty, until filled; iterate only
     * after a null check.
     */
    private List<GameAwardBean> gameAward;
    private List<GoodsBean> goods;

    public String getOrderNo() {
        return orderNo;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopNameLang() {
        return shopNameLang;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public Double getLength() {
        return length;
    }

    /**
     * Writable unlike most fields, so code holding the order can replace length after the order is
     * built.
     */
    public void setLength(Double length) {
        this.length = length;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getPayTime() {
        return payTime;
    }

    public Long getZiQuTime() {
        return ziQuTime;
    }

    public String getCountdown() {
        return countdown;
    }

    /**
     * countdown is kept as a String, and its setter lets a caller overwrite the value.
     */
    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public Integer getPreDayNo() {
        return preDayNo;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getOrderStatusNameLang() {
        return orderStatusNameLang;
    }

    public Integer getIsZiQu() {
        return isZiQu;
    }

    public Integer getIsUrgent() {
        return isUrgent;
    }

    public Integer getIsAppointment() {
        return isAppointment;
    }

    public Integer getIsRefundApply() {
        return isRefundApply;
    }

    public Integer getIsPartCancelApply() {
        return isPartCancelApply;
    }

    public Integer getShopSelfPost() {
        return shopSelfPost;
    }

    public Integer getShopSureBySys() {
        return shopSureBySys;
    }

    public Integer getAgentPostmanOverTime() {
        return agentPostmanOverTime;
    }

    public String getPostmanName() {
        return postmanName;
    }

    public String getPostManUsername() {
        return postManUsername;
    }

    public String getDeliveryTimeSlot() {
        return deliveryTimeSlot;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayType2() {
        return payType2;
    }

    public String getNote() {
        return note;
    }

    public String getExtra3() {
        return extra3;
    }

    public Integer getCanJuCount() {
        return canJuCount;
    }

    public Double getCanJuPrice() {
        return canJuPrice;
    }

    public Double getPacketPrice() {
        return packetPrice;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public Double getTotalMoney() {
        return totalMoney;
    }

    public Double getDeliveryPrice() {
        return deliveryPrice;
    }

    public Double getAwardMoney() {
        return awardMoney;
    }

    public Double getShopMoney() {
        return shopMoney;
    }

    public List<GameAwardBean> getGameAward() {
        return gameAward;
    }

    /**
     * Replaces the list reference itself; the new list is not copied.
     */
    public void setGameAward(List<GameAwardBean> gameAward) {
        this.gameAward = gameAward;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this order.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }
}
