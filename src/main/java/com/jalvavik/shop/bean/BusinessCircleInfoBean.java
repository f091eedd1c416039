/*
 * Holds a nested record of plain values: a top-level status string plus an InfoBean, which in turn
 * holds two further beans, SquareInfoBean and ShopInfoBean. Data moves only through getter/setter
 * pairs in JavaBeans naming. Each setter stores its argument and each getter hands it back
 * unchanged, with no parsing, validation or defaulting. Nothing links the three levels except the
 * references a caller sets, so identically named values at different levels (shopId, isOpen,
 * sysAppKey, id) are independent copies that may disagree. No call order is required, but every
 * reference field stays null until set, so chained getters need null checks.
 */
package com.jalvavik.shop.bean;

import java.util.List;

/**
 * Top-level holder with no declared constructor, so only the implicit no-arg one exists and every
 * field starts null. It does not override equals, hashCode or toString, so two instances with
 * identical contents still compare unequal, and using one as a map key works by identity. Its
 * accessors are unsynchronized plain field reads and writes, so an instance shared between threads
 * needs outside synchronization for writes to become visible.
 */
public class BusinessCircleInfoBean {

    /**
     * Kept as free text; nothing here restricts it to a set of values. A check written as
     * getStatus().equals(x) throws NullPointerException while the field is unset, whereas
     * x.equals(getStatus()) simply returns false.
     */
    private String status;

    /**
     * The only link from the top level to every other value in the file. A chain such as
     * getInfo().getShopInfo().getCity() throws NullPointerException at the first unset link, so
     * each step needs a null check when any level may be absent.
     */
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    /**
     * Overwrites any earlier value without comparison. Passing null is accepted and makes
     * getStatus return null again.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored instance itself, not a copy, so calling setters on the result changes
     * what every later getInfo call sees.
     */
    public InfoBean getInfo() {
        return info;
    }

    /**
     * Stores the caller's reference. Any later change the caller makes to that InfoBean shows
     * through this bean as well, and setting null detaches the whole nested tree.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so it can be created without an enclosing BusinessCircleInfoBean via
     * new BusinessCircleInfoBean.InfoBean(). It groups identifiers, free-text fields and string
     * flags with references to the two inner beans. Its fields are declared in two blocks, one
     * before and one after the first accessors.
     */
    public static class InfoBean {
        /**
         * Stored as text. Arithmetic needs parsing first: Double.parseDouble("0.05") yields 0.05,
         * while Double.parseDouble(null) throws NullPointerException and Double.parseDouble("abc")
         * throws NumberFormatException.
         */
        private String shopDivideRate;
        /**
         * Separate from ShopInfoBean.shopId and SquareInfoBean.shopId. Setting one never updates
         * the others, so code that must keep them equal has to set each explicitly.
         */
        private String shopId;

        /**
         * Null until setShopInfo is called. The ShopInfoBean it points to is shared with whoever
         * passed it in.
         */
        private ShopInfoBean shopInfo;
        private String reason;
        /**
         * A plain string with no format enforced. Ordering two values with compareTo is
         * lexicographic: "9" sorts after "10" because the character '9' is greater than '1'.
         */
        private String createTime;
        private String note;
        /**
         * A string rather than a boolean, so it can hold any text, including null. It is
         * independent of the isOpen fields in SquareInfoBean and ShopInfoBean.
         */
        private String isOpen;
        private String applicant;

        /**
         * Reference to the inner SquareInfoBean. It is null until set, and nothing forces it to
         * describe the same shop as shopInfo.
         */
        private SquareInfoBean squareInfo;

        /**
         * Returns null if setNote was never called, since no default is assigned.
         */
        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getReason() {
            return reason;
        }

        /**
         * Replaces the stored text outright. Any earlier reason is discarded rather than appended
         * to.
         */
        public void setReason(String reason) {
            this.reason = reason;
        }

        public ShopInfoBean getShopInfo() {
            return shopInfo;
        }

        public void setShopInfo(ShopInfoBean shopInfo) {
            this.shopInfo = shopInfo;
        }

        /**
         * Reads a field declared further down the class. Java resolves fields by name across the
         * whole class body, so the declaration order does not matter for this getter.
         */
        public String getSquareId() {
            return squareId;
        }

        public void setSquareId(String squareId) {
            this.squareId = squareId;
        }

        /**
         * InfoBean and SquareInfoBean each declare their own sysAppKey. This accessor touches only
         * the InfoBean copy.
         */
        public String getSysAppKey() {
            return sysAppKey;
        }

        public void setSysAppKey(String sysAppKey) {
            this.sysAppKey = sysAppKey;
        }

        /**
         * Like the other status-like values here, a String compared by content. Using == instead
         * of equals compares references, so two equal strings built separately can test unequal.
         */
        public String getSignState() {
            return signState;
        }

        public void setSignState(String signState) {
            this.signState = signState;
        }

        public String getApplicant() {
            return applicant;
        }

        public void setApplicant(String applicant) {
            this.applicant = applicant;
        }

        /**
         * Returns the raw stored string. Writing x.equals(getIsOpen()) with a non-null x avoids
         * NullPointerException when the field is unset.
         */
        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * These four fields sit after the methods that use them. That placement is legal in Java,
         * and like the fields above they default to null.
         */
        private String squareId;
        private String sysAppKey;
        private String signState;
        /**
         * InfoBean's own id. SquareInfoBean and ShopInfoBean each carry a separate id field, and
         * the three are never compared or copied here.
         */
        private String id;

        /**
         * Returns the rate as stored. For example, "0.05" becomes 0.05 only after the caller
         * parses it, and "5%" would throw NumberFormatException from Double.parseDouble.
         */
        public String getShopDivideRate() {
            return shopDivideRate;
        }

        public void setShopDivideRate(String shopDivideRate) {
            this.shopDivideRate = shopDivideRate;
        }

        /**
         * May return null. Callers reading square details should test the result before calling
         * SquareInfoBean getters on it.
         */
        public SquareInfoBean getSquareInfo() {
            return squareInfo;
        }

        public void setSquareInfo(SquareInfoBean squareInfo) {
            this.squareInfo = squareInfo;
        }

        /**
         * Returns the string set by setId. Nothing ensures it is unique or non-empty.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopId() {
            return shopId;
        }

        /**
         * Changes only this level's shopId. The copies inside shopInfo and squareInfo keep
         * whatever they held.
         */
        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        /**
         * Static nested class inside InfoBean, referenced from outside as
         * BusinessCircleInfoBean.InfoBean.SquareInfoBean. All of its fields are Strings, including
         * coordinates, counts and prices, so every numeric use requires parsing by the caller.
         * Many names here repeat ShopInfoBean's, but the two classes share no state.
         */
        public static class SquareInfoBean {
            /**
             * Text only. Comparing two such amounts as strings is lexicographic, so "100" is less
             * than "20" under compareTo.
             */
            private String freeYunFeiMoney;
            private String areaLong;
            private String descs;
            private String sysAppKey;
            private String cloudShopType;
            private String yunfei;
            private String id;
            private String imageUrl;
            private String city;
            private String county;
            private String username;
            /**
             * Latitude is held as text. Double.parseDouble("30.5") gives 30.5, while
             * parseDouble(null) throws NullPointerException, so an unset coordinate must be
             * checked before conversion.
             */
            private String lat;
            private String address;
            /**
             * Paired with lat, but the two are set independently. A caller may find one set and
             * the other still null.
             */
            private String lng;
            /**
             * Kept as a string alongside star. The two are separate fields with no relation
             * enforced between them.
             */
            private String score;
            private String province;
            private String distinct;
            private String isWork;
            private String telephone;
            private String isOpen;
            private String startFree;
            private String affiche;
            private String freeYunFei;
            private String freeYunFeiShop;
            private String isLock;
            /**
             * A count stored as text. Integer.parseInt("1,000") throws NumberFormatException
             * because the comma is not a digit, and Integer.parseInt("12") gives 12.
             */
            private String orderCounts;
            private String packetPrice;
            private String shopCategory;
            /**
             * Independent of InfoBean.shopId even when both describe the same shop. No setter here
             * propagates a value outward.
             */
            private String shopId;
            private String shopName;
            private String star;
            /**
             * workDate and worktime are two distinct fields, and neither is parsed or checked for
             * format.
             */
            private String workDate;
            private String worktime;

            /**
             * Like every getter in this class, returns exactly the stored reference, which is null
             * when unset.
             */
            public String getFreeYunFeiMoney() {
                return freeYunFeiMoney;
            }

            public void setFreeYunFeiMoney(String freeYunFeiMoney) {
                this.freeYunFeiMoney = freeYunFeiMoney;
            }

            public String getAreaLong() {
                return areaLong;
            }

            public void setAreaLong(String areaLong) {
                this.areaLong = areaLong;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            /**
             * Duplicates the name of InfoBean's sysAppKey but reads only this bean's copy.
             */
            public String getSysAppKey() {
                return sysAppKey;
            }

            public void setSysAppKey(String sysAppKey) {
                this.sysAppKey = sysAppKey;
            }

            public String getCloudShopType() {
                return cloudShopType;
            }

            public void setCloudShopType(String cloudShopType) {
                this.cloudShopType = cloudShopType;
            }

            public String getYunfei() {
                return yunfei;
            }

            public void setYunfei(String yunfei) {
                this.yunfei = yunfei;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCounty() {
                return county;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            /**
             * Returns the text as set. Converting it to a number is left to the caller, with the
             * exceptions noted on the field.
             */
            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * Same contract as getLat: raw text, possibly null.
             */
            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            /**
             * A string, so sorting beans by score needs parsing. For example, "4.5" and "10" sort
             * with "10" first when compared as strings.
             */
            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getDistinct() {
                return distinct;
            }

            public void setDistinct(String distinct) {
                this.distinct = distinct;
            }

            public String getIsWork() {
                return isWork;
            }

            public void setIsWork(String isWork) {
                this.isWork = isWork;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            /**
             * This bean's own isOpen. It can differ from InfoBean.getIsOpen and
             * ShopInfoBean.getIsOpen for the same logical shop.
             */
            public String getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(String isOpen) {
                this.isOpen = isOpen;
            }

            public String getStartFree() {
                return startFree;
            }

            public void setStartFree(String startFree) {
                this.startFree = startFree;
            }

            public String getAffiche() {
                return affiche;
            }

            public void setAffiche(String affiche) {
                this.affiche = affiche;
            }

            public String getFreeYunFei() {
                return freeYunFei;
            }

            public void setFreeYunFei(String freeYunFei) {
                this.freeYunFei = freeYunFei;
            }

            public String getFreeYunFeiShop() {
                return freeYunFeiShop;
            }

            public void setFreeYunFeiShop(String freeYunFeiShop) {
                this.freeYunFeiShop = freeYunFeiShop;
            }

            public String getIsLock() {
                return isLock;
            }

            public void setIsLock(String isLock) {
                this.isLock = isLock;
            }

            /**
             * Returns the count as text. new java.math.BigInteger(getOrderCounts()) avoids int
             * overflow for values above 2147483647, whereas Integer.parseInt throws
             * NumberFormatException there.
             */
            public String getOrderCounts() {
                return orderCounts;
            }

            public void setOrderCounts(String orderCounts) {
                this.orderCounts = orderCounts;
            }

            public String getPacketPrice() {
                return packetPrice;
            }

            public void setPacketPrice(String packetPrice) {
                this.packetPrice = packetPrice;
            }

            public String getShopCategory() {
                return shopCategory;
            }

            public void setShopCategory(String shopCategory) {
                this.shopCategory = shopCategory;
            }

            public String getShopId() {
                return shopId;
            }

            /**
             * Overwrites only this nested copy of shopId.
             */
            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public String getWorkDate() {
                return workDate;
            }

            public void setWorkDate(String workDate) {
                this.workDate = workDate;
            }

            /**
             * Returns the time text unvalidated. Note the lowercase t in worktime versus workDate;
             * they are unrelated fields.
             */
            public String getWorktime() {
                return worktime;
            }

            public void setWorktime(String worktime) {
                this.worktime = worktime;
            }
        }

        /**
         * Static nested class inside InfoBean, reached as
         * BusinessCircleInfoBean.InfoBean.ShopInfoBean. Most fields are Strings. One is a
         * primitive boolean, several are declared as Object, and several as List<?>. The Object
         * and wildcard-list fields accept any value, so their contents carry no compile-time type
         * and callers must check with instanceof before casting.
         */
        public static class ShopInfoBean {
            /**
             * The name is used as declared. Its accessors follow the field spelling exactly, so
             * the JavaBeans property name is googsPayMoney.
             */
            private String googsPayMoney;
            /**
             * Declared as Object, so any value may be stored. Casting the result to a concrete
             * type without an instanceof check throws ClassCastException on a mismatch.
             */
            private Object foodSafeLevel;
            private String isRecommend;
            private String delFlag;
            private String vrUrl;
            private String moneyRate;
            private String withinDistance;
            private String orderCounts;
            private String id;
            private String lat;
            private String isLock;
            private String isGroupShop;
            private String orderNo;
            private String lng;
            private String terminal;
            private String address;
            private String alipay;
            private String canJuPrice;
            /**
             * The only primitive field in the class, so it defaults to false rather than null. An
             * unset value therefore cannot be told apart from an explicit false. Its boolean
             * accessor pair is isIsShopType and setIsShopType.
             */
            private boolean isShopType;
            private String appointmentDate;
            private String autoPrint;
            private String county;
            /**
             * Monetary text kept exactly as set: "0.10" and "0.1" are unequal under equals, while
             * new BigDecimal("0.10").compareTo(new BigDecimal("0.1")) returns 0.
             */
            private String money;
            private String isBill;
            private String distinct;
            private String city;
            private String createTime;
            private String worktime;
            private String shopName;
            private String hasCanJu;
            private String isPeiSong;
            private String discountsMoney;
            private String expectDeliveryTime;
            private String startFree;
            private String isSeriesSale;
            private String plateDrawGoodMoney;
            private String updateUser;
            private String shopTag;
            private String isOpen;
            private String isDaoDian;
            private String yunfei;
            private String tenpayopenId;
            private String telephone;
            private String freeYunFeiMoney;
            private String popOver;
            private String isNewOpen;
            private String descs;
            private String createUser;
            private String leaseGoodCounts;
            /**
             * One of several Object-typed fields whose names end in Lang, each separate from the
             * String field of similar name. For example, shopName and shopNameLang are set and
             * read independently.
             */
            private Object shopNameLang;
            private String autoApply;
            private String isCashOnDelivery;
            private String fixedCost;
            private String isWork;
            private String serviceGoodsCounts;
            private String totalShopMoney;
            private String star;
            private String ownUsername;
            private String appointAfterDate;
            private String ownName;
            private Object autoApplyTime;
            private String fixedWeightCost;
            private String rescueGoodCounts;
            private String shoppingGoodsCounts;
            private String cityAdmin;
            private String imageUrl;
            private Object businessUsername;
            private String alipayRealName;
            private Object commentInfos;
            private String region;
            private String deliveryMoney;
            private String autoApplyBySys;
            private Object addressLang;
            private String lastOnlineTime;
            private String shopCategory;
            private String isLike;
            private String shopTaxRate;
            private String showOrderCounts;
            private String isPreference;
            /**
             * Typed Object and unrelated to the String lat and lng fields. Setting one leaves the
             * others untouched.
             */
            private Object lnglats;
            private Object extraVO;
            private String plateSharePacketRate;
            private Object descsLang;
            private String withinWeight;
            /**
             * A wildcard list: callers can read elements only as Object and cannot add anything
             * except null, so building a list means creating a typed list and passing it to
             * setShopType.
             */
            private List<?> shopType;
            private List<?> regions;
            private List<?> specialShopInfos;
            private List<?> shopImages;
            private String packageMoney;
            private String isAppointment;
            private String affiche;
            private Object afficheLang;
            private Object applyTime;
            private String appointAfterTime;
            private String appointmentTime;
            private String areaPoint;
            private String autoClose;
            private String backOrderCount;
            private String backOrderMoney;
            private String closeDate;
            private String freeYunFei;
            private String freeYunFeiShop;
            private String geocode;
            private String isSelfPost;
            private String monthOrderCount;
            private String needCall;
            private String oneKgWeightCost;
            private String oneKmCost;
            private Object ownNameLang;
            private String packetPrice;
            private String platformAwardMoney;
            private String province;
            private String redPacMoney;
            private String score;
            private Object shopInfoExtra;
            private String shopRole;
            /**
             * Also List<?>, and null until set. Iterating it without a null check throws
             * NullPointerException.
             */
            private List<?> shopTipList;
            private String tenpay;
            private String topFineType;
            private String totalAwardMoney;
            private String totalOrderCount;
            private String totalPayMoney;
            private String workDate;

            /**
             * packageMoney and packetPrice are two separate fields. This getter returns only
             * packageMoney.
             */
            public String getPackageMoney() {
                return packageMoney;
            }

            public void setPackageMoney(String packageMoney) {
                this.packageMoney = packageMoney;
            }

            public String getCounty() {
                return county;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public String getGoogsPayMoney() {
                return googsPayMoney;
            }

            public void setGoogsPayMoney(String googsPayMoney) {
                this.googsPayMoney = googsPayMoney;
            }

            /**
             * Returns Object. Code expecting a String should test instanceof String first, since
             * the setter accepts any type.
             */
            public Object getFoodSafeLevel() {
                return foodSafeLevel;
            }

            public void setFoodSafeLevel(Object foodSafeLevel) {
                this.foodSafeLevel = foodSafeLevel;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public String getVrUrl() {
                return vrUrl;
            }

            public void setVrUrl(String vrUrl) {
                this.vrUrl = vrUrl;
            }

            public String getMoneyRate() {
                return moneyRate;
            }

            public void setMoneyRate(String moneyRate) {
                this.moneyRate = moneyRate;
            }

            public String getWithinDistance() {
                return withinDistance;
            }

            public void setWithinDistance(String withinDistance) {
                this.withinDistance = withinDistance;
            }

            public String getOrderCounts() {
                return orderCounts;
            }

            public void setOrderCounts(String orderCounts) {
                this.orderCounts = orderCounts;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getIsLock() {
                return isLock;
            }

            public void setIsLock(String isLock) {
                this.isLock = isLock;
            }

            public String getIsGroupShop() {
                return isGroupShop;
            }

            public void setIsGroupShop(String isGroupShop) {
                this.isGroupShop = isGroupShop;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getTerminal() {
                return terminal;
            }

            public void setTerminal(String terminal) {
                this.terminal = terminal;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAlipay() {
                return alipay;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public String getCanJuPrice() {
                return canJuPrice;
            }

            public void setCanJuPrice(String canJuPrice) {
                this.canJuPrice = canJuPrice;
            }

            public String getIsAppointment() {
                return isAppointment;
            }

            public void setIsAppointment(String isAppointment) {
                this.isAppointment = isAppointment;
            }

            /**
             * Boolean getter in JavaBeans form: the is prefix on property isShopType produces the
             * doubled name. The shopType list has its own getShopType, so the two are distinct
             * properties despite the similar names.
             */
            public boolean isIsShopType() {
                return isShopType;
            }

            /**
             * Takes a primitive, so null cannot be passed. Resetting to the default means passing
             * false.
             */
            public void setIsShopType(boolean isShopType) {
                this.isShopType = isShopType;
            }

            public String getAppointmentDate() {
                return appointmentDate;
            }

            public void setAppointmentDate(String appointmentDate) {
                this.appointmentDate = appointmentDate;
            }

            public String getAutoPrint() {
                return autoPrint;
            }

            public void setAutoPrint(String autoPrint) {
                this.autoPrint = autoPrint;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getIsBill() {
                return isBill;
            }

            public void setIsBill(String isBill) {
                this.isBill = isBill;
            }

            public String getDistinct() {
                return distinct;
            }

            public void setDistinct(String distinct) {
                this.distinct = distinct;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getWorktime() {
                return worktime;
            }

            public void setWorktime(String worktime) {
                this.worktime = worktime;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getHasCanJu() {
                return hasCanJu;
            }

            public void setHasCanJu(String hasCanJu) {
                this.hasCanJu = hasCanJu;
            }

            public String getIsPeiSong() {
                return isPeiSong;
            }

            public void setIsPeiSong(String isPeiSong) {
                this.isPeiSong = isPeiSong;
            }

            public String getDiscountsMoney() {
                return discountsMoney;
            }

            public void setDiscountsMoney(String discountsMoney) {
                this.discountsMoney = discountsMoney;
            }

            public String getExpectDeliveryTime() {
                return expectDeliveryTime;
            }

            public void setExpectDeliveryTime(String expectDeliveryTime) {
                this.expectDeliveryTime = expectDeliveryTime;
            }

            public String getStartFree() {
                return startFree;
            }

            public void setStartFree(String startFree) {
                this.startFree = startFree;
            }

            public String getIsSeriesSale() {
                return isSeriesSale;
            }

            public void setIsSeriesSale(String isSeriesSale) {
                this.isSeriesSale = isSeriesSale;
            }

            public String getPlateDrawGoodMoney() {
                return plateDrawGoodMoney;
            }

            public void setPlateDrawGoodMoney(String plateDrawGoodMoney) {
                this.plateDrawGoodMoney = plateDrawGoodMoney;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            public String getShopTag() {
                return shopTag;
            }

            public void setShopTag(String shopTag) {
                this.shopTag = shopTag;
            }

            public String getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(String isOpen) {
                this.isOpen = isOpen;
            }

            public String getIsDaoDian() {
                return isDaoDian;
            }

            public void setIsDaoDian(String isDaoDian) {
                this.isDaoDian = isDaoDian;
            }

            public String getYunfei() {
                return yunfei;
            }

            public void setYunfei(String yunfei) {
                this.yunfei = yunfei;
            }

            public String getTenpayopenId() {
                return tenpayopenId;
            }

            public void setTenpayopenId(String tenpayopenId) {
                this.tenpayopenId = tenpayopenId;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getFreeYunFeiMoney() {
                return freeYunFeiMoney;
            }

            public void setFreeYunFeiMoney(String freeYunFeiMoney) {
                this.freeYunFeiMoney = freeYunFeiMoney;
            }

            public String getPopOver() {
                return popOver;
            }

            public void setPopOver(String popOver) {
                this.popOver = popOver;
            }

            public String getIsNewOpen() {
                return isNewOpen;
            }

            public void setIsNewOpen(String isNewOpen) {
                this.isNewOpen = isNewOpen;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public String getLeaseGoodCounts() {
                return leaseGoodCounts;
            }

            public void setLeaseGoodCounts(String leaseGoodCounts) {
                this.leaseGoodCounts = leaseGoodCounts;
            }

            /**
             * Returns whatever object was stored, possibly null. Its type depends entirely on what
             * the caller set.
             */
            public Object getShopNameLang() {
                return shopNameLang;
            }

            public void setShopNameLang(Object shopNameLang) {
                this.shopNameLang = shopNameLang;
            }

            public String getAutoApply() {
                return autoApply;
            }

            public void setAutoApply(String autoApply) {
                this.autoApply = autoApply;
            }

            public String getIsCashOnDelivery() {
                return isCashOnDelivery;
            }

            public void setIsCashOnDelivery(String isCashOnDelivery) {
                this.isCashOnDelivery = isCashOnDelivery;
            }

            public String getFixedCost() {
                return fixedCost;
            }

            public void setFixedCost(String fixedCost) {
                this.fixedCost = fixedCost;
            }

            public String getIsWork() {
                return isWork;
            }

            public void setIsWork(String isWork) {
                this.isWork = isWork;
            }

            public String getServiceGoodsCounts() {
                return serviceGoodsCounts;
            }

            public void setServiceGoodsCounts(String serviceGoodsCounts) {
                this.serviceGoodsCounts = serviceGoodsCounts;
            }

            public String getTotalShopMoney() {
                return totalShopMoney;
            }

            public void setTotalShopMoney(String totalShopMoney) {
                this.totalShopMoney = totalShopMoney;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public String getOwnUsername() {
                return ownUsername;
            }

            public void setOwnUsername(String ownUsername) {
                this.ownUsername = ownUsername;
            }

            public String getAppointAfterDate() {
                return appointAfterDate;
            }

            public void setAppointAfterDate(String appointAfterDate) {
                this.appointAfterDate = appointAfterDate;
            }

            /**
             * ownName is separate from ownUsername and from the Object-typed ownNameLang. This
             * returns only the plain string.
             */
            public String getOwnName() {
                return ownName;
            }

            public void setOwnName(String ownName) {
                this.ownName = ownName;
            }

            /**
             * Typed Object, unlike the String time fields nearby. Formatting or comparing it
             * requires knowing the stored runtime type.
             */
            public Object getAutoApplyTime() {
                return autoApplyTime;
            }

            public void setAutoApplyTime(Object autoApplyTime) {
                this.autoApplyTime = autoApplyTime;
            }

            public String getFixedWeightCost() {
                return fixedWeightCost;
            }

            public void setFixedWeightCost(String fixedWeightCost) {
                this.fixedWeightCost = fixedWeightCost;
            }

            public String getRescueGoodCounts() {
                return rescueGoodCounts;
            }

            public void setRescueGoodCounts(String rescueGoodCounts) {
                this.rescueGoodCounts = rescueGoodCounts;
            }

            public String getShoppingGoodsCounts() {
                return shoppingGoodsCounts;
            }

            public void setShoppingGoodsCounts(String shoppingGoodsCounts) {
                this.shoppingGoodsCounts = shoppingGoodsCounts;
            }

            public String getCityAdmin() {
                return cityAdmin;
            }

            public void setCityAdmin(String cityAdmin) {
                this.cityAdmin = cityAdmin;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public Object getBusinessUsername() {
                return businessUsername;
            }

            public void setBusinessUsername(Object businessUsername) {
                this.businessUsername = businessUsername;
            }

            public String getAlipayRealName() {
                return alipayRealName;
            }

            public void setAlipayRealName(String alipayRealName) {
                this.alipayRealName = alipayRealName;
            }

            public Object getCommentInfos() {
                return commentInfos;
            }

            public void setCommentInfos(Object commentInfos) {
                this.commentInfos = commentInfos;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getDeliveryMoney() {
                return deliveryMoney;
            }

            public void setDeliveryMoney(String deliveryMoney) {
                this.deliveryMoney = deliveryMoney;
            }

            public String getAutoApplyBySys() {
                return autoApplyBySys;
            }

            public void setAutoApplyBySys(String autoApplyBySys) {
                this.autoApplyBySys = autoApplyBySys;
            }

            public Object getAddressLang() {
                return addressLang;
            }

            public void setAddressLang(Object addressLang) {
                this.addressLang = addressLang;
            }

            public String getLastOnlineTime() {
                return lastOnlineTime;
            }

            public void setLastOnlineTime(String lastOnlineTime) {
                this.lastOnlineTime = lastOnlineTime;
            }

            public String getShopCategory() {
                return shopCategory;
            }

            public void setShopCategory(String shopCategory) {
                this.shopCategory = shopCategory;
            }

            public String getIsLike() {
                return isLike;
            }

            public void setIsLike(String isLike) {
                this.isLike = isLike;
            }

            public String getShopTaxRate() {
                return shopTaxRate;
            }

            public void setShopTaxRate(String shopTaxRate) {
                this.shopTaxRate = shopTaxRate;
            }

            public String getShowOrderCounts() {
                return showOrderCounts;
            }

            public void setShowOrderCounts(String showOrderCounts) {
                this.showOrderCounts = showOrderCounts;
            }

            public String getIsPreference() {
                return isPreference;
            }

            public void setIsPreference(String isPreference) {
                this.isPreference = isPreference;
            }

            public Object getLnglats() {
                return lnglats;
            }

            public void setLnglats(Object lnglats) {
                this.lnglats = lnglats;
            }

            public Object getExtraVO() {
                return extraVO;
            }

            public void setExtraVO(Object extraVO) {
                this.extraVO = extraVO;
            }

            public String getPlateSharePacketRate() {
                return plateSharePacketRate;
            }

            public void setPlateSharePacketRate(String plateSharePacketRate) {
                this.plateSharePacketRate = plateSharePacketRate;
            }

            public Object getDescsLang() {
                return descsLang;
            }

            public void setDescsLang(Object descsLang) {
                this.descsLang = descsLang;
            }

            public String getWithinWeight() {
                return withinWeight;
            }

            public void setWithinWeight(String withinWeight) {
                this.withinWeight = withinWeight;
            }

            /**
             * Returns the stored list itself, not a copy. Removing or clearing elements through
             * the result changes the list this bean holds.
             */
            public List<?> getShopType() {
                return shopType;
            }

            /**
             * Keeps the caller's reference. Later mutations the caller makes to that list appear
             * through getShopType without another set call.
             */
            public void setShopType(List<?> shopType) {
                this.shopType = shopType;
            }

            public List<?> getRegions() {
                return regions;
            }

            public void setRegions(List<?> regions) {
                this.regions = regions;
            }

            public List<?> getSpecialShopInfos() {
                return specialShopInfos;
            }

            public void setSpecialShopInfos(List<?> specialShopInfos) {
                this.specialShopInfos = specialShopInfos;
            }

            /**
             * Same sharing as getShopType: the caller receives the bean's own list and may find
             * null when nothing was set.
             */
            public List<?> getShopImages() {
                return shopImages;
            }

            public void setShopImages(List<?> shopImages) {
                this.shopImages = shopImages;
            }

            public String getAffiche() {
                return affiche;
            }

            public void setAffiche(String affiche) {
                this.affiche = affiche;
            }

            public Object getAfficheLang() {
                return afficheLang;
            }

            public void setAfficheLang(Object afficheLang) {
                this.afficheLang = afficheLang;
            }

            /**
             * applyTime and autoApplyTime are both Object-typed and independent. Setting one does
             * not affect the other.
             */
            public Object getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(Object applyTime) {
                this.applyTime = applyTime;
            }

            public String getAppointAfterTime() {
                return appointAfterTime;
            }

            public void setAppointAfterTime(String appointAfterTime) {
                this.appointAfterTime = appointAfterTime;
            }

            public String getAppointmentTime() {
                return appointmentTime;
            }

            public void setAppointmentTime(String appointmentTime) {
                this.appointmentTime = appointmentTime;
            }

            public String getAreaPoint() {
                return areaPoint;
            }

            public void setAreaPoint(String areaPoint) {
                this.areaPoint = areaPoint;
            }

            public String getAutoClose() {
                return autoClose;
            }

            public void setAutoClose(String autoClose) {
                this.autoClose = autoClose;
            }

            public String getBackOrderCount() {
                return backOrderCount;
            }

            public void setBackOrderCount(String backOrderCount) {
                this.backOrderCount = backOrderCount;
            }

            public String getBackOrderMoney() {
                return backOrderMoney;
            }

            public void setBackOrderMoney(String backOrderMoney) {
                this.backOrderMoney = backOrderMoney;
            }

            public String getCloseDate() {
                return closeDate;
            }

            public void setCloseDate(String closeDate) {
                this.closeDate = closeDate;
            }

            public String getFreeYunFei() {
                return freeYunFei;
            }

            public void setFreeYunFei(String freeYunFei) {
                this.freeYunFei = freeYunFei;
            }

            public String getFreeYunFeiShop() {
                return freeYunFeiShop;
            }

            public void setFreeYunFeiShop(String freeYunFeiShop) {
                this.freeYunFeiShop = freeYunFeiShop;
            }

            public String getGeocode() {
                return geocode;
            }

            public void setGeocode(String geocode) {
                this.geocode = geocode;
            }

            public String getIsSelfPost() {
                return isSelfPost;
            }

            public void setIsSelfPost(String isSelfPost) {
                this.isSelfPost = isSelfPost;
            }

            public String getMonthOrderCount() {
                return monthOrderCount;
            }

            public void setMonthOrderCount(String monthOrderCount) {
                this.monthOrderCount = monthOrderCount;
            }

            public String getNeedCall() {
                return needCall;
            }

            public void setNeedCall(String needCall) {
                this.needCall = needCall;
            }

            /**
             * Cost stored as text. Multiplying, for instance, "2.5" by a weight of 4 gives 10.0
             * only after Double.parseDouble converts the string.
             */
            public String getOneKgWeightCost() {
                return oneKgWeightCost;
            }

            public void setOneKgWeightCost(String oneKgWeightCost) {
                this.oneKgWeightCost = oneKgWeightCost;
            }

            /**
             * Same as oneKgWeightCost: text that the caller must parse, and null when unset.
             */
            public String getOneKmCost() {
                return oneKmCost;
            }

            public void setOneKmCost(String oneKmCost) {
                this.oneKmCost = oneKmCost;
            }

            public Object getOwnNameLang() {
                return ownNameLang;
            }

            public void setOwnNameLang(Object ownNameLang) {
                this.ownNameLang = ownNameLang;
            }

            public String getPacketPrice() {
                return packetPrice;
            }

            public void setPacketPrice(String packetPrice) {
                this.packetPrice = packetPrice;
            }

            public String getPlatformAwardMoney() {
                return platformAwardMoney;
            }

            public void setPlatformAwardMoney(String platformAwardMoney) {
                this.platformAwardMoney = platformAwardMoney;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getRedPacMoney() {
                return redPacMoney;
            }

            public void setRedPacMoney(String redPacMoney) {
                this.redPacMoney = redPacMoney;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            /**
             * Typed Object and unrelated to extraVO. The two are set and read through separate
             * accessor pairs.
             */
            public Object getShopInfoExtra() {
                return shopInfoExtra;
            }

            public void setShopInfoExtra(Object shopInfoExtra) {
                this.shopInfoExtra = shopInfoExtra;
            }

            public String getShopRole() {
                return shopRole;
            }

            public void setShopRole(String shopRole) {
                this.shopRole = shopRole;
            }

            /**
             * Returns the wildcard list as stored. Its elements can be read only as Object.
             */
            public List<?> getShopTipList() {
                return shopTipList;
            }

            public void setShopTipList(List<?> shopTipList) {
                this.shopTipList = shopTipList;
            }

            public String getTenpay() {
                return tenpay;
            }

            public void setTenpay(String tenpay) {
                this.tenpay = tenpay;
            }

            public String getTopFineType() {
                return topFineType;
            }

            public void setTopFineType(String topFineType) {
                this.topFineType = topFineType;
            }

            public String getTotalAwardMoney() {
                return totalAwardMoney;
            }

            public void setTotalAwardMoney(String totalAwardMoney) {
                this.totalAwardMoney = totalAwardMoney;
            }

            /**
             * totalOrderCount, monthOrderCount, orderCounts and showOrderCounts are four separate
             * strings here. No accessor derives one from another, so they can disagree.
             */
            public String getTotalOrderCount() {
                return totalOrderCount;
            }

            public void setTotalOrderCount(String totalOrderCount) {
                this.totalOrderCount = totalOrderCount;
            }

            public String getTotalPayMoney() {
                return totalPayMoney;
            }

            public void setTotalPayMoney(String totalPayMoney) {
                this.totalPayMoney = totalPayMoney;
            }

            /**
             * Last accessor of ShopInfoBean. Like the rest, it returns the raw text or null, with
             * no format check.
             */
            public String getWorkDate() {
                return workDate;
            }

            public void setWorkDate(String workDate) {
                this.workDate = workDate;
            }
        }
    }
}
