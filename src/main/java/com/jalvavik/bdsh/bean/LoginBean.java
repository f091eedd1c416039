/*
 * Models the login and user info replies: a status/error envelope plus a type string and an
 * InfoBean with the session token, profile fields, hxAccount credentials and a list of the user's
 * shops. Each ShopBean carries the shop's id, names, coordinates, flags and a list of ShopTypeBean
 * codes. None of these classes implement Serializable and none have setters, so the whole reply is
 * read-only to callers.
 */
package com.jalvavik.bdsh.bean;

import java.util.List;

/**
 * 登录结果和用户信息
 * 接口: /action/shoper/login/byPassword
 * 接口: /action/user/info/get
 * 接口: /action/user/info/modify
 */
public class LoginBean {

    /**
     * status : 1
     * error :
     * type :
     * info : {...}
     */

    private Integer status;
    private String error;
    private String type;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getType() {
        return type;
    }

    /**
     * Null when no info object was filled, so read getToken or getShop only after checking it.
     */
    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String token;
        private String username;
        private String name;
        private String telPhone;
        private String phone2;
        private String signPhoto;
        private String sex;
        private String signature;
        private String province;
        private String city;
        private String county;
        private String address;
        /**
         * userType is boxed: null means unset, which is distinct from any numeric type value.
         */
        private Integer userType;
        private String hxAccount;
        private String hxPassword;
        /**
         * A list, so a user may have zero, one or many shops; it is null when never filled, which
         * callers must handle apart from an empty list.
         */
        private List<ShopBean> shop;

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getTelPhone() {
            return telPhone;
        }

        public String getPhone2() {
            return phone2;
        }

        public String getSignPhoto() {
            return signPhoto;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getAddress() {
            return address;
        }

        public Integer getUserType() {
            return userType;
        }

        public String getHxAccount() {
            return hxAccount;
        }

        public String getHxPassword() {
            return hxPassword;
        }

        public List<ShopBean> getShop() {
            return shop;
        }

        public static class ShopBean {

            private Long id;
            private String shopName;
            private String shopNameLang;
            private String city;
            /**
             * lat and lng are nullable Doubles, so distance or map code must check both before
             * unboxing.
             */
            private Double lat;
            private Double lng;
            /**
             * isSelfPost, isSeriesSale and autoApply are boxed Integers rather than booleans; null
             * means unset.
             */
            private Integer isSelfPost;
            private Integer isSeriesSale;
            private Integer autoApply;
            private String cloudShopType;
            /**
             * Each ShopTypeBean holds only a code string, so checking whether a shop has a given
             * type means scanning this list for a matching code.
             */
            private List<ShopTypeBean> shopType;

            public Long getId() {
                return id;
            }

            public String getShopName() {
                return shopName;
            }

            public String getShopNameLang() {
                return shopNameLang;
            }

            public String getCity() {
                return city;
            }

            public Double getLat() {
                return lat;
            }

            public Double getLng() {
                return lng;
            }

            public Integer getIsSelfPost() {
                return isSelfPost;
            }

            public Integer getIsSeriesSale() {
                return isSeriesSale;
            }

            public Integer getAutoApply() {
                return autoApply;
            }

            public String getCloudShopType() {
                return cloudShopType;
            }

            public List<ShopTypeBean> getShopType() {
                return shopType;
            }

            public static class ShopTypeBean {

                private String code;

                public String getCode() {
                    return code;
                }
            }
        }
    }
}
