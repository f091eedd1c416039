/*
 * Carries the data of one order to be printed: buyer contact fields, money amounts, times, order
 * numbers, status flags, and a list of line items held in the nested PintDetailBean. Both classes
 * are plain Serializable holders, so an instance and its detail items can be serialized together.
 * Values are stored and returned exactly as set; getAwardMoney is the only getter that substitutes
 * a default. Setters are mixed: some return this and can be chained, others return void, so a
 * chain must end at the first void setter.
 */
package com.common.GPPrint;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class PintInfoBean implements Serializable {
    private String title;
    /**
     * Public as well as reached through getIsZhekou and setIsZhekou; both routes read and write
     * this same field, so a direct assignment is seen by the getter.
     */
    public String isZhekou;
    private String buyer;
    private String buyerPhone;
    private String buyerAddress;
    private String buyerRoomAddress;
    /**
     * Counts and money amounts are kept as strings with no parsing or formatting here; any
     * arithmetic on them is up to the caller, which must handle null and non-numeric text.
     */
    private String totalCount;
    private String totalMoney;
    private String payMoney;
    private String deliveryMoney;
    private String wrapMoney;
    private String awardMoney;
    private String payType;
    /**
     * Boxed Double and Integer fields start as null rather than 0, so unboxing one into a
     * primitive before it has been set throws NullPointerException.
     */
    private Double canJuPrice;
    private Integer canJuCount;
    private Integer isAppointment;
    private Double packetPrice;
    private String note;
    private String descs;
    private String orderTime;
    private String wantTime;
    private String orderNo;
    private String orderPreNo;
    private String shopPhone;
    private Integer isZiQu;
    private Integer isRefundApply;
    private Integer orderStatus;//订单状态
    /**
     * Line items of the order, stored by reference exactly as passed to setList and null until it
     * is called.
     */
    private List<PintDetailBean> list;
    private List<String> gamesList;
    private Integer isPartCancelApply;

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    /**
     * Placing the field after its accessors makes no difference in Java; each PintDetailBean also
     * has its own separate skuid.
     */
    private String skuid;

    public Integer getIsPartCancelApply() {
        return isPartCancelApply;
    }

    /**
     * Returns this so calls can be chained, for example
     * bean.setIsPartCancelApply(1).setShopPhone(phone); setIsRefundApply and setOrderStatus just
     * below return void and cannot continue such a chain.
     */
    public PintInfoBean setIsPartCancelApply(Integer isPartCancelApply) {
        this.isPartCancelApply = isPartCancelApply;
        return this;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public PintInfoBean setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
        return this;
    }

    public Integer getIsRefundApply() {
        return isRefundApply;
    }

    public void setIsRefundApply(Integer isRefundApply) {
        this.isRefundApply = isRefundApply;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getIsZhekou() {
        return isZhekou;
    }

    public PintInfoBean setIsZhekou(String isZhekou) {
        this.isZhekou = isZhekou;
        return this;
    }

    public Integer getIsZiQu() {
        return isZiQu;
    }

    public PintInfoBean setIsZiQu(Integer isZiQu) {
        this.isZiQu = isZiQu;
        return this;
    }

    public Integer getIsAppointment() {
        return isAppointment;
    }

    public PintInfoBean setIsAppointment(Integer isAppointment) {
        this.isAppointment = isAppointment;
        return this;
    }

    public Double getCanJuPrice() {
        return canJuPrice;
    }

    public PintInfoBean setCanJuPrice(Double canJuPrice) {
        this.canJuPrice = canJuPrice;
        return this;
    }

    public Integer getCanJuCount() {
        return canJuCount;
    }

    public PintInfoBean setCanJuCount(Integer canJuCount) {
        this.canJuCount = canJuCount;
        return this;
    }

    public Double getPacketPrice() {
        return packetPrice;
    }

    public PintInfoBean setPacketPrice(Double packetPrice) {
        this.packetPrice = packetPrice;
        return this;
    }

    public List<String> getGamesList() {
        return gamesList;
    }

    public void setGamesList(List<String> gamesList) {
        this.gamesList = gamesList;
    }

    public String getOrderPreNo() {
        return orderPreNo;
    }

    public void setOrderPreNo(String orderPreNo) {
        this.orderPreNo = orderPreNo;
    }

    public String getWantTime() {
        return wantTime;
    }

    public void setWantTime(String wantTime) {
        this.wantTime = wantTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public String getBuyerRoomAddress() {
        return buyerRoomAddress;
    }

    public void setBuyerRoomAddress(String buyerRoomAddress) {
        this.buyerRoomAddress = buyerRoomAddress;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(String deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public String getWrapMoney() {
        return wrapMoney;
    }

    public void setWrapMoney(String wrapMoney) {
        this.wrapMoney = wrapMoney;
    }

    public String getAwardMoney() {
            // TextUtils.isEmpty is true for both null and an empty string, so an unset value gives
            // "0", "" gives "0", and "2.5" comes back unchanged. A string of only spaces is not
            // empty and passes through as is. toString prints the raw field, so it can show null
            // where this getter gives "0".
            return TextUtils.isEmpty(awardMoney) ? "0" : awardMoney;
    }

    public void setAwardMoney(String awardMoney) {
        this.awardMoney = awardMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this bean's
     * line items; the result may be null.
     */
    public List<PintDetailBean> getList() {
        return list;
    }

    public void setList(List<PintDetailBean> list) {
        this.list = list;
    }


    @Override
    public String toString() {
        // Builds a debug text with string values wrapped in single quotes and boxed numbers
        // printed bare; a null field prints as null, and the line items appear through the list's
        // own toString, which calls PintDetailBean.toString for each element.
        return "PintInfoBean{" +
                "title='" + title + '\'' +
                ", isZhekou='" + isZhekou + '\'' +
                ", buyer='" + buyer + '\'' +
                ", buyerPhone='" + buyerPhone + '\'' +
                ", buyerAddress='" + buyerAddress + '\'' +
                ", buyerRoomAddress='" + buyerRoomAddress + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", payMoney='" + payMoney + '\'' +
                ", deliveryMoney='" + deliveryMoney + '\'' +
                ", wrapMoney='" + wrapMoney + '\'' +
                ", awardMoney='" + awardMoney + '\'' +
                ", payType='" + payType + '\'' +
                ", canJuPrice=" + canJuPrice +
                ", canJuCount=" + canJuCount +
                ", isAppointment=" + isAppointment +
                ", packetPrice=" + packetPrice +
                ", note='" + note + '\'' +
                ", descs='" + descs + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", wantTime='" + wantTime + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderPreNo='" + orderPreNo + '\'' +
                ", shopPhone='" + shopPhone + '\'' +
                ", isZiQu=" + isZiQu +
                ", isRefundApply=" + isRefundApply +
                ", orderStatus=" + orderStatus +
                ", list=" + list +
                ", gamesList=" + gamesList +
                ", isPartCancelApply=" + isPartCancelApply +
                '}';
    }

    /**
     * One line item of the order; every value, including price and quantity, is a string stored
     * exactly as set. It is Serializable like the outer class so a list of these can be serialized
     * along with it.
     */
    public static class PintDetailBean implements Serializable {
        private String id;
        private String name;
        private String price;
        private String num;
        /**
         * Public field also reached through getIsZheKou and setIsZheKou; its capital K differs
         * from the outer class's isZhekou, so any mapping by name must match each spelling.
         */
        public String isZheKou;
        private String skuid;
        private String specs;

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public String getAttrVals() {
            return attrVals;
        }

        public void setAttrVals(String attrVals) {
            this.attrVals = attrVals;
        }

        private String attrVals;

        public String getId() {
            return id;
        }

        /**
         * Returns this for chaining, as setIsZheKou does; the other setters in this class return
         * void.
         */
        public PintDetailBean setId(String id) {
            this.id = id;
            return this;
        }

        public String getIsZheKou() {
            return isZheKou;
        }

        public PintDetailBean setIsZheKou(String isZheKou) {
            this.isZheKou = isZheKou;
            return this;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        @Override
        public String toString() {
            // Debug text for one item; string values are wrapped in single quotes and a null field
            // prints as null.
            return "PintDetailBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", price='" + price + '\'' +
                    ", num='" + num + '\'' +
                    ", isZheKou='" + isZheKou + '\'' +
                    '}';
        }
    }
}
