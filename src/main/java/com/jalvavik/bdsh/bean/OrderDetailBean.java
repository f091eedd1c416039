/*
 * Models one order's detail reply: a status/error envelope around an InfoBean that holds the
 * order's ids, shop and buyer contact data, timestamps, status flags, delivery and payment
 * details, money totals, and lists of game awards, specs and goods lines, plus an
 * HxAccountInfoVOBean of account usernames and names. Every class defined here implements
 * Serializable so the reply can pass whole through Java serialization, which also requires each
 * GameAwardBean and ShopSpecsBean element in its lists to be serializable. The nested GoodsBean
 * lines implement Comparable so a goods list can be sorted by goodsId.
 */
package com.jalvavik.bdsh.bean;

import com.jalvavik.shop.bean.GameAwardBean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情(也用于验证/核销的返回)
 * 接口: /action/order/info
 * 接口: /action/order/shop/verify
 * 接口: /action/group/order/shop/verify
 */
public class OrderDetailBean implements Serializable {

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
     * Amounts are separate Doubles and times separate Longs; nothing here sums line prices into
     * totals or checks that totals agree, so each getter returns exactly the stored value, or null
     * when unset.
     */
    public static class InfoBean implements Serializable {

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
        private Double lat;
        private Double lng;
        /**
         * The time fields are Longs with no unit or zone applied here; null means no value was
         * set.
         */
        private Long createTime;
        private Long payTime;
        private Long ziQuTime;
        private Long shopFinishTime;
        private Long postmanFinishTime;
        private Integer settlementCycle;
        private Long preDayNo;
        /**
         * orderStatus and orderStatusName are stored side by side; nothing here keeps the name in
         * step with the code.
         */
        private Integer orderStatus;
        private String orderStatusName;
        /**
         * The is* flags are boxed Integers, so null (unset) differs from 0; compare with equals or
         * unbox only after a null check.
         */
        private Integer isZiQu;
        private Integer isAppointment;
        private Integer isRefundApply;
        private Integer isPartCancelApply;
        private String cancelReason;
        private String reBackReason;
        private String postFailReason;
        private Integer agentPostmanOverTime;
        private String postmanName;
        private String postmanPhone;
        private String deliveryTimeSlot;
        private String payType;
        private String payType2;
        private String note;
        private String skuid;
        private Integer canJuCount;
        private Double canJuPrice;
        private Double packetPrice;
        private Integer totalCount;
        /**
         * totalGoodsMoney, totalPrice and totalMoney are three distinct stored totals; no code
         * here computes them, so goods of 20.0 plus delivery of 3.0 do not make totalMoney 23.0
         * unless the reply says so.
         */
        private Double totalGoodsMoney;
        private Double totalPrice;
        private Double totalMoney;
        private Double deliveryPrice;
        private Double originalYunFei;
        private Double originalYunFeiShop;
        /**
         * The award amounts are stored individually; awardMoney is not computed here from
         * platformAwardMoney, shopAwardMoney or ziQuAwardMoney.
         */
        private Double awardMoney;
        private Double platformAwardMoney;
        private Double shopAwardMoney;
        private Double ziQuAwardMoney;
        private Double goodsTaxMoney;
        private Double shopMoney;
        /**
         * Writing this InfoBean with Java serialization also writes every GameAwardBean in this
         * list, so that class must be Serializable or the write throws NotSerializableException.
         */
        private List<GameAwardBean> gameAward;
        /**
         * The same holds for ShopSpecsBean: each element must be serializable for the order to be
         * written out.
         */
        private List<ShopSpecsBean> specs;
        private HxAccountInfoVOBean hxAccountInfoVO;
        /**
         * GoodsBean here resolves to the nested InfoBean.GoodsBean below, which shadows the
         * package's top-level GoodsBean, so these are order lines, not item details.
         */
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

        public Long getCreateTime() {
            return createTime;
        }

        public Long getPayTime() {
            return payTime;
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

        public Integer getSettlementCycle() {
            return settlementCycle;
        }

        public Long getPreDayNo() {
            return preDayNo;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public Integer getIsZiQu() {
            return isZiQu;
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

        public String getCancelReason() {
            return cancelReason;
        }

        public String getReBackReason() {
            return reBackReason;
        }

        public String getPostFailReason() {
            return postFailReason;
        }

        public Integer getAgentPostmanOverTime() {
            return agentPostmanOverTime;
        }

        public String getPostmanName() {
            return postmanName;
        }

        public String getPostmanPhone() {
            return postmanPhone;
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

        public String getSkuid() {
            return skuid;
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

        public Double getTotalGoodsMoney() {
            return totalGoodsMoney;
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

        public Double getOriginalYunFei() {
            return originalYunFei;
        }

        public Double getOriginalYunFeiShop() {
            return originalYunFeiShop;
        }

        public Double getAwardMoney() {
            return awardMoney;
        }

        public Double getPlatformAwardMoney() {
            return platformAwardMoney;
        }

        public Double getShopAwardMoney() {
            return shopAwardMoney;
        }

        public Double getZiQuAwardMoney() {
            return ziQuAwardMoney;
        }

        public Double getGoodsTaxMoney() {
            return goodsTaxMoney;
        }

        public Double getShopMoney() {
            return shopMoney;
        }

        public List<GameAwardBean> getGameAward() {
            return gameAward;
        }

        public List<ShopSpecsBean> getSpecs() {
            return specs;
        }

        public HxAccountInfoVOBean getHxAccountInfoVO() {
            return hxAccountInfoVO;
        }

        /**
         * Returns the stored list itself, so sorting the result with Collections.sort, which uses
         * compareTo below, reorders this order's goods in place; the list is null when never
         * filled, and sorting null throws.
         */
        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * Holds account usernames and names for the buyer and the postman of this order;
         * postmanName here is separate from InfoBean.postmanName and nothing keeps them equal.
         */
        public static class HxAccountInfoVOBean implements Serializable {

            private String username;
            private String name;
            private String postmanUsername;
            private String postmanName;

            public String getUsername() {
                return username;
            }

            public String getName() {
                return name;
            }

            public String getPostmanUsername() {
                return postmanUsername;
            }

            public String getPostmanName() {
                return postmanName;
            }
        }

        /**
         * One goods line of the order with its own price, count and total; totalPrice is stored,
         * not computed here from goodsPrice times totalCount.
         */
        public static class GoodsBean implements Serializable, Comparable<GoodsBean> {

            private Long goodsId;
            private String name;
            private String nameLang;
            private String imageUrl;
            private String specs;
            private String goodsAttrVals;
            private Double goodsPrice;
            private Integer totalCount;
            private Double totalPrice;
            private String orderNo;
            private String skuid;
            /**
             * Public boxed field with no getter; unlike the int isZhekou in the goods detail bean,
             * it reads null, not 0, when unset.
             */
            public Integer isZhekou;

            public Long getGoodsId() {
                return goodsId;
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

            public String getSpecs() {
                return specs;
            }

            public String getGoodsAttrVals() {
                return goodsAttrVals;
            }

            public Double getGoodsPrice() {
                return goodsPrice;
            }

            public Integer getTotalCount() {
                return totalCount;
            }

            public Double getTotalPrice() {
                return totalPrice;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getSkuid() {
                return skuid;
            }

            /**
             * 打印顺序：同一商品排在一起，按商品id从小到大，没有商品id的排在最后
             */
            @Override
            public int compareTo(GoodsBean other) {
                // A null goodsId sorts after every non-null id and two null ids compare equal,
                // which keeps the order symmetric: ids 5, null, 3 sort to 3, 5, null.
                if (goodsId == null) {
                    return other.goodsId == null ? 0 : 1;
                }
                if (other.goodsId == null) {
                    return -1;
                }
                // Long.compareTo compares values without subtracting, so large or negative ids
                // cannot overflow the result. Lines with equal ids compare 0: a stable sort such
                // as Collections.sort keeps them in input order, while a TreeSet or TreeMap of
                // these lines would keep only one per goodsId.
                return goodsId.compareTo(other.goodsId);
            }
        }
    }
}
