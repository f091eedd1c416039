/*
 * Holds a result with an error text, an int status and an InfoBean that carries flags for two
 * payment channels, a note and app identifiers for one of them. The classes only store values;
 * nothing is checked or derived.
 */
package com.jalvavik.bdsh.bean;

/** Desc:支付类型判断
 */
public class PayConfigBean {

    private String error;
    private InfoBean info;
    /**
     * Primitive int, so an unset status reads as 0 rather than null.
     */
    private int status;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * A boxed Long that stays null until set, unlike the int flags below.
         */
        private Long id;
        /**
         * isAliAble and isWxAble are ints, not booleans; both read 0 until set, and nothing here
         * limits them to particular values.
         */
        private int isAliAble;
        private int isWxAble;
        private String showNote;
        private String wxShopAppId;
        private String wxShopAppSecret;

        public String getWxShopAppSecret() {
            return wxShopAppSecret;
        }

        /**
         * The two app-identity setters return this for chaining, while the other InfoBean setters
         * return void.
         */
        public InfoBean setWxShopAppSecret(String wxShopAppSecret) {
            this.wxShopAppSecret = wxShopAppSecret;
            return this;
        }

        public String getWxShopAppId() {
            return wxShopAppId;
        }

        public InfoBean setWxShopAppId(String wxShopAppId) {
            this.wxShopAppId = wxShopAppId;
            return this;
        }

        public int getIsAliAble() {
            return isAliAble;
        }

        public void setIsAliAble(int isAliAble) {
            this.isAliAble = isAliAble;
        }

        public int getIsWxAble() {
            return isWxAble;
        }

        public void setIsWxAble(int isWxAble) {
            this.isWxAble = isWxAble;
        }

        public String getShowNote() {
            return showNote;
        }

        public void setShowNote(String showNote) {
            this.showNote = showNote;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }
}
