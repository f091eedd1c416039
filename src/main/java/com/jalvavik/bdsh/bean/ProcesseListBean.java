package com.jalvavik.bdsh.bean;

import com.jalvavik.shop.bean.GoodsBean;

import java.util.List;

/**
 * 订单列表(进行中、已完成、退款、备餐、团购完成)
 * 接口: /action/shop/order/ing/list
 * 接口: /action/shop/order/finish/list
 * 接口: /action/shop/order/refund/list
 * 接口: /action/shop/order/all/type/sure/list
 * 接口: /action/group/shop/order/finish/list
 */
public class ProcesseListBean {

    /**
     * status : 1
     * error :
     * type :
     * data : [{...}]
     */

    private Integer status;
    private String error;
    private String type;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String orderNo;
        private String shopName;
        private String shopNameLang;
        private String buyer;
        private String telephone;
        private String province;
        private String city;
        private String address;
        private String address2;
        private Double lat;
        private Double lng;
        private Double length;
        private Long createTime;
        private Long ziQuTime;
        private Long shopFinishTime;
        private Long postmanFinishTime;
        private Integer preDayNo;
        private Integer orderType;
        private Integer orderStatus;
        private String orderStatusName;
        private String orderStatusNameLang;
        private Integer isZiQu;
        private Integer isUrgent;
        private Integer isAppointment;
        private Integer isRefundApply;
        private Integer isPartCancelApply;
        private Integer shopSelfPost;
        private Integer agentPostmanOverTime;
        private String postmanName;
        private String deliveryTimeSlot;
        private String payType;
        private String note;
        private Integer totalCount;
        private Double totalPrice;
        private Double totalMoney;
        private Double deliveryPrice;
        private Double awardMoney;
        private Double shopMoney;
        private List<GoodsBean> goods;

        public String getOrderNo() {
            return orderNo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopNameLang() {
            return shopNameLang;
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

        public void setLength(Double length) {
            this.length = length;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public Long getZiQuTime() {
            return ziQuTime;
        }

        public Long getShopFinishTime() {
            return shopFinishTime;
        }

        public Long getPostmanFinishTime() {
            return postmanFinishTime;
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

        public Integer getAgentPostmanOverTime() {
            return agentPostmanOverTime;
        }

        public String getPostmanName() {
            return postmanName;
        }

        public String getDeliveryTimeSlot() {
            return deliveryTimeSlot;
        }

        public String getPayType() {
            return payType;
        }

        public String getNote() {
            return note;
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

        public List<GoodsBean> getGoods() {
            return goods;
        }
    }
}
