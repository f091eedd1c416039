/*
 * Holds a shop's full profile in a status/error/info response envelope: the outer class carries
 * the status code and error text, and the nested InfoBean carries the shop's settings, from
 * location and contact data through opening, ordering and delivery fee values. InfoBean owns two
 * lists: ShopImagesBean groups, each holding its own ImagesBean entries, and shopTypeBean entries
 * that carry only an id. Every class in the tree implements Serializable, so a whole instance can
 * go through Java serialization as long as the List implementations it holds are serializable too.
 * No method computes or validates anything; each accessor only reads or writes one field.
 */
package com.jalvavik.bdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The three envelope fields are independent: nothing ties a non-null error to a particular status,
 * so callers have to check each one themselves.
 */
public class ShopDecorationBean implements Serializable {

    private String error;
    /**
     * Boxed Integer, so an absent status stays null, and comparing it with an int such as 200 or
     * unboxing it throws NullPointerException.
     */
    private Integer status;
    private InfoBean info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * One shop as a flat record. Every field is a boxed type, a String or a List, so any value
     * missing from the source stays null rather than taking a zero default, unlike the int fields
     * of ShopStatistics.InfoBean.
     */
    public static class InfoBean implements Serializable {

        /**
         * Flags such as autoClose, isDaoDian, isNewOpen, isRecommend, isWork and isLike are
         * Integer rather than boolean, so they can hold null or any int; this class does not limit
         * them to 0 and 1.
         */
        private Integer autoClose;
        private String city;
        private Integer isDaoDian;
        private Integer isNewOpen;
        private String province;
        private Integer isRecommend;
        private String workDate;
        /**
         * updateTime, createTime and closeDate are held as Long, while workDate, applyTime,
         * appointmentTime and appointAfterTime are held as text; nothing here converts between the
         * two forms.
         */
        private Long updateTime;
        private String ownUsername;
        private Integer isWork;
        /**
         * The textual geocode is stored apart from the numeric lat and lng, and setting one never
         * updates the others.
         */
        private String geocode;
        private String createUser;
        private String appointmentTime;
        private String county;
        private Integer isLike;
        private String shopName;
        private Integer isSeriesSale;
        private String appointAfterTime;
        private String updateUser;
        private String descs;
        private Integer delFlag;
        private String region;
        private Long createTime;
        /**
         * The tenpay, tenpayopenId, alipay and alipayRealName strings are stored as given, with no
         * format check in this class.
         */
        private String tenpayopenId;
        private String applyTime;
        /**
         * lng and lat are boxed Doubles, so a missing coordinate reads as null, not 0.0.
         */
        private Double lng;
        private Integer areaPoint;
        private Long id;
        private String alipayRealName;
        private String tenpay;
        private Double lat;
        private String ownName;
        private Integer isBill;

        /**
         * Each of the five *Lang fields sits beside a plain field with the same stem (shopName,
         * affiche, address, descs, ownName) but is stored separately; writing shopName, for
         * example, leaves shopNameLang untouched. Their setters return this, so they can be
         * chained.
         */
        private String shopNameLang;
        private String afficheLang;
        private String addressLang;
        private String descsLang;
        private String ownNameLang;

        /**
         * These fee and price values are Doubles and this class derives nothing from them, so a
         * caller that needs a distance-based fee has to read oneKmCost, withinDistance and
         * fixedCost together.
         */
        private Double startFree;//起送价格

        private Double oneKmCost;//每公里配送费
        private Double withinDistance;//小于等于多少公里的配送费为：fixedCost
        private Double fixedCost;//小于等于ｎ公里的配送费

        private Double packetPrice;//打包费

        /**
         * appointmentDate and appointAfterDate are strings kept apart from appointmentTime and
         * appointAfterTime; each is set and read on its own.
         */
        private String appointmentDate;

        private String appointAfterDate;

        private Double yunfei;//最低起步价

        private String imageUrl;

        private Integer isPeiSong;

        /**
         * score is a Double while star is an Integer; neither is derived from the other.
         */
        private Double score;

        private Long closeDate;
        private Integer star;
        private Integer isAppointment;
        /**
         * orderCounts and orderNo are separate Integers, and orderCounts is not computed from
         * anything held in this class.
         */
        private Integer orderCounts;
        private Integer isOpen;
        private Integer shopCategory;
        private Integer orderNo;
        private String alipay;
        private String address;
        private String autoApplyTime;
        private String worktime;
        private String telephone;
        /**
         * Both lists are stored and returned by reference: the getter hands back the same List
         * object that was set, so adding to or clearing the returned list changes this bean.
         * Either list is null if it was never set.
         */
        private List<ShopImagesBean> shopImages;
        private List<shopTypeBean> shopType;
        /**
         * freeYunFei, freeYunFeiMoney and freeYunFeiShop are three independent Doubles; no
         * relation among them, or with yunfei, is enforced here.
         */
        private Double freeYunFei;
        private Double freeYunFeiMoney;
        private Double freeYunFeiShop;
        private Integer isSelfPost;
        private Integer autoApply;
        private String affiche;

        /**
         * autoApplyBySys and shopCategoryApplyState are boxed, so each stays null until it is set.
         */
        private Integer autoApplyBySys;
        private Integer shopCategoryApplyState;


        /**
         * deliveryTime is declared further down, after its accessors; Java resolves fields across
         * the whole class body, so a method may use a field before its declaration.
         */
        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public Integer getShopCategoryApplyState() {
            return shopCategoryApplyState;
        }

        public void setShopCategoryApplyState(Integer shopCategoryApplyState) {
            this.shopCategoryApplyState = shopCategoryApplyState;
        }

        /**
         * deliveryTime : 预计送达时间
         */

        private String deliveryTime;

        /**
         * imageUrlB is a second image string kept apart from imageUrl, and neither is derived from
         * shopImages.
         */
        private String imageUrlB;

        public String getImageUrlB() {
            return imageUrlB;
        }

        public void setImageUrlB(String imageUrlB) {
            this.imageUrlB = imageUrlB;
        }

        /**
         * ziQuAwardRate is held as text, unlike the Double price fields, so any numeric use needs
         * parsing, which this class does not do.
         */
        public String getZiQuAwardRate() {
            return ziQuAwardRate;
        }

        public void setZiQuAwardRate(String ziQuAwardRate) {
            this.ziQuAwardRate = ziQuAwardRate;
        }

        private String ziQuAwardRate;

        public Double getFixedCost() {
            return fixedCost;
        }

        /**
         * Returns this so that calls chain, e.g.
         * info.setOneKmCost(2.0).setWithinDistance(3.0).setFixedCost(5.0). Tools that strictly
         * follow the JavaBeans convention may not treat a setter returning a value as a property
         * writer; mappers that bind through fields are not affected.
         */
        public ShopDecorationBean.InfoBean setFixedCost(Double fixedCost) {
            this.fixedCost = fixedCost;
            return this;
        }

        public Double getWithinDistance() {
            return withinDistance;
        }

        public ShopDecorationBean.InfoBean setWithinDistance(Double withinDistance) {
            this.withinDistance = withinDistance;
            return this;
        }

        public Double getOneKmCost() {
            return oneKmCost;
        }

        public ShopDecorationBean.InfoBean setOneKmCost(Double oneKmCost) {
            this.oneKmCost = oneKmCost;
            return this;
        }


        public String getShopNameLang() {
            return shopNameLang;
        }

        public InfoBean setShopNameLang(String shopNameLang) {
            this.shopNameLang = shopNameLang;
            return this;
        }

        public String getAfficheLang() {
            return afficheLang;
        }

        public InfoBean setAfficheLang(String afficheLang) {
            this.afficheLang = afficheLang;
            return this;
        }

        public String getAddressLang() {
            return addressLang;
        }

        public InfoBean setAddressLang(String addressLang) {
            this.addressLang = addressLang;
            return this;
        }

        public String getDescsLang() {
            return descsLang;
        }

        public InfoBean setDescsLang(String descsLang) {
            this.descsLang = descsLang;
            return this;
        }

        public String getOwnNameLang() {
            return ownNameLang;
        }

        public InfoBean setOwnNameLang(String ownNameLang) {
            this.ownNameLang = ownNameLang;
            return this;
        }



        public Double getPacketPrice() {
            return packetPrice;
        }

        /**
         * setPacketPrice returns void, like most setters here, so a chain started with
         * setOneKmCost or a *Lang setter cannot continue through it.
         */
        public void setPacketPrice(Double packetPrice) {
            this.packetPrice = packetPrice;
        }

        public String getAppointmentDate() {
            return appointmentDate;
        }

        public void setAppointmentDate(String appointmentDate) {
            this.appointmentDate = appointmentDate;
        }

        public String getAppointAfterDate() {
            return appointAfterDate;
        }

        public void setAppointAfterDate(String appointAfterDate) {
            this.appointAfterDate = appointAfterDate;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * isPeiSong and isSelfPost are separate Integer flags, and nothing here relates one to the
         * other.
         */
        public Integer getIsPeiSong() {
            return isPeiSong;
        }

        public void setIsPeiSong(Integer isPeiSong) {
            this.isPeiSong = isPeiSong;
        }

        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
        }

        public Integer getAutoClose() {
            return autoClose;
        }

        public void setAutoClose(Integer autoClose) {
            this.autoClose = autoClose;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public Integer getIsDaoDian() {
            return isDaoDian;
        }

        public void setIsDaoDian(Integer isDaoDian) {
            this.isDaoDian = isDaoDian;
        }

        public Integer getIsNewOpen() {
            return isNewOpen;
        }

        public void setIsNewOpen(Integer isNewOpen) {
            this.isNewOpen = isNewOpen;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public Integer getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(Integer isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getWorkDate() {
            return workDate;
        }

        public void setWorkDate(String workDate) {
            this.workDate = workDate;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public String getOwnUsername() {
            return ownUsername;
        }

        public void setOwnUsername(String ownUsername) {
            this.ownUsername = ownUsername;
        }

        public Integer getIsWork() {
            return isWork;
        }

        public void setIsWork(Integer isWork) {
            this.isWork = isWork;
        }

        public String getGeocode() {
            return geocode;
        }

        public void setGeocode(String geocode) {
            this.geocode = geocode;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public void setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public Integer getIsLike() {
            return isLike;
        }

        public void setIsLike(Integer isLike) {
            this.isLike = isLike;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public Integer getIsSeriesSale() {
            return isSeriesSale;
        }

        public void setIsSeriesSale(Integer isSeriesSale) {
            this.isSeriesSale = isSeriesSale;
        }

        public String getAppointAfterTime() {
            return appointAfterTime;
        }

        public void setAppointAfterTime(String appointAfterTime) {
            this.appointAfterTime = appointAfterTime;
        }

        public Double getYunfei() {
            return yunfei;
        }

        public void setYunfei(Double yunfei) {
            this.yunfei = yunfei;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        /**
         * delFlag is stored as received; this class neither filters nor hides a shop by its value.
         */
        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getTenpayopenId() {
            return tenpayopenId;
        }

        public void setTenpayopenId(String tenpayopenId) {
            this.tenpayopenId = tenpayopenId;
        }

        public Integer getAutoApply() {
            return autoApply;
        }

        public void setAutoApply(Integer autoApply) {
            this.autoApply = autoApply;
        }

        public Integer getAutoApplyBySys() {
            return autoApplyBySys;
        }

        public void setAutoApplyBySys(Integer autoApplyBySys) {
            this.autoApplyBySys = autoApplyBySys;
        }

        public String getAffiche() {
            return affiche;
        }

        public void setAffiche(String affiche) {
            this.affiche = affiche;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public Integer getAreaPoint() {
            return areaPoint;
        }

        public void setAreaPoint(Integer areaPoint) {
            this.areaPoint = areaPoint;
        }

        /**
         * id is a Long, so a missing id is null, and unboxing it to long throws
         * NullPointerException.
         */
        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getAlipayRealName() {
            return alipayRealName;
        }

        public void setAlipayRealName(String alipayRealName) {
            this.alipayRealName = alipayRealName;
        }

        public String getTenpay() {
            return tenpay;
        }

        public void setTenpay(String tenpay) {
            this.tenpay = tenpay;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public String getOwnName() {
            return ownName;
        }

        public void setOwnName(String ownName) {
            this.ownName = ownName;
        }

        public Integer getIsBill() {
            return isBill;
        }

        public void setIsBill(Integer isBill) {
            this.isBill = isBill;
        }

        public Long getCloseDate() {
            return closeDate;
        }

        public void setCloseDate(Long closeDate) {
            this.closeDate = closeDate;
        }

        public Integer getStar() {
            return star;
        }

        public void setStar(Integer star) {
            this.star = star;
        }

        public Integer getIsAppointment() {
            return isAppointment;
        }

        public void setIsAppointment(Integer isAppointment) {
            this.isAppointment = isAppointment;
        }

        public Integer getOrderCounts() {
            return orderCounts;
        }

        public void setOrderCounts(Integer orderCounts) {
            this.orderCounts = orderCounts;
        }

        public Integer getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(Integer isOpen) {
            this.isOpen = isOpen;
        }

        public Integer getShopCategory() {
            return shopCategory;
        }

        public void setShopCategory(Integer shopCategory) {
            this.shopCategory = shopCategory;
        }

        public Double getStartFree() {
            return startFree;
        }

        public void setStartFree(Double startFree) {
            this.startFree = startFree;
        }

        public Integer getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Integer orderNo) {
            this.orderNo = orderNo;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAutoApplyTime() {
            return autoApplyTime;
        }

        public void setAutoApplyTime(String autoApplyTime) {
            this.autoApplyTime = autoApplyTime;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public List<ShopImagesBean> getShopImages() {
            return shopImages;
        }

        public void setShopImages(List<ShopImagesBean> shopImages) {
            this.shopImages = shopImages;
        }

        public List<shopTypeBean> getShopType() {
            return shopType;
        }

        public void setShopType(List<shopTypeBean> shopType) {
            this.shopType = shopType;
        }

        public Double getFreeYunFei() {
            return freeYunFei;
        }

        public void setFreeYunFei(Double freeYunFei) {
            this.freeYunFei = freeYunFei;
        }

        public Double getFreeYunFeiMoney() {
            return freeYunFeiMoney;
        }

        public void setFreeYunFeiMoney(Double freeYunFeiMoney) {
            this.freeYunFeiMoney = freeYunFeiMoney;
        }

        public Double getFreeYunFeiShop() {
            return freeYunFeiShop;
        }

        public void setFreeYunFeiShop(Double freeYunFeiShop) {
            this.freeYunFeiShop = freeYunFeiShop;
        }

        public Integer getIsSelfPost() {
            return isSelfPost;
        }

        public void setIsSelfPost(Integer isSelfPost) {
            this.isSelfPost = isSelfPost;
        }

        /**
         * Holds only an id, a Long that stays null if absent. Because the class is static, it can
         * be created without an enclosing InfoBean instance.
         */
        public static class shopTypeBean implements Serializable {
            /**
             * id : 9
             */

            private Long id;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }
        }

        /**
         * A named group of images: id and name identify the group, and images holds its ImagesBean
         * entries, which are stored and returned by reference.
         */
        public static class ShopImagesBean implements Serializable {

            private Long id;
            private String name;
            private List<ImagesBean> images;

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

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            /**
             * One image entry with an id and a url string; the url is stored as given, with no
             * prefix added or checked here.
             */
            public static class ImagesBean implements Serializable{
                /**
                 * id : 193
                 * url : shop-image/88991e70-b781-4900-a190-7bb1a
                 */

                private Long id;
                private String url;

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
