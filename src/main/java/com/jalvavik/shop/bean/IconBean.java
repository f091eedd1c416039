/*
 * Models an icon list payload: a status, a size and a list of DataBean entries, each describing
 * one icon's images, names, colors, link settings and system key. The accessors are hand-written
 * plain getters and void setters, so unlike the Lombok beans nothing chains. Values are only
 * stored and returned; no field is checked or derived from another.
 */
package com.jalvavik.shop.bean;

import java.util.List;

public class IconBean {

    /**
     * These boxed fields stay null until a setter runs, so callers of getStatus or getSize must
     * expect null before then.
     */
    private Integer status;
    private Integer size;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    /**
     * The parameter is a primitive int, so passing a null Integer throws NullPointerException
     * while unboxing. Once set, the field cannot be made null again through this method.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getSize() {
        return size;
    }

    /**
     * Like setStatus, this takes a primitive int. The size is stored as given and is never
     * compared with the length of data.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Describes one icon entry. Every field has a plain getter and a void setter. The fields
     * declared among the methods, such as clickColor, sysFlag, sysAppKey and iconNo, are ordinary
     * private members like the rest.
     */
    public static class DataBean {

        private Integer iconType;  //图标类型
        private Integer isLink;  //是否跳转类型的图标
        private Integer linkCode; //执行代码
        private String link;
        private String descs;
        private String imageUrl;
        private String clickName;
        private String name;  //图标名称

        private Integer linkType; //链接类型
        private Integer id; //图标id

        private String clickImageUrl;
        private String color;
        private String nameLang; //支持多语言的名称

        public Integer getIsLink() {
            return isLink;
        }

        public void setIsLink(Integer isLink) {
            this.isLink = isLink;
        }

        public Integer getLinkCode() {
            return linkCode;
        }

        public void setLinkCode(Integer linkCode) {
            this.linkCode = linkCode;
        }

        private String clickColor;//点击后的背景色
        private Integer sysFlag;
        private String sysAppKey;//系统key
        private Integer iconNo;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public Integer getSysFlag() {
            return sysFlag;
        }

        public void setSysFlag(Integer sysFlag) {
            this.sysFlag = sysFlag;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getSysAppKey() {
            return sysAppKey;
        }

        public void setSysAppKey(String sysAppKey) {
            this.sysAppKey = sysAppKey;
        }

        public Integer getIconNo() {
            return iconNo;
        }

        public void setIconNo(Integer iconNo) {
            this.iconNo = iconNo;
        }

        public String getClickName() {
            return clickName;
        }

        public void setClickName(String clickName) {
            this.clickName = clickName;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getClickDescs() {
            return clickDescs;
        }

        public void setClickDescs(String clickDescs) {
            this.clickDescs = clickDescs;
        }

        /**
         * Declared after its accessors, which Java allows because a field is in scope throughout
         * the class body.
         */
        private String clickDescs;

        public String getClickImageUrl() {
            return clickImageUrl;
        }

        public void setClickImageUrl(String clickImageUrl) {
            this.clickImageUrl = clickImageUrl;
        }

        public Integer getIconType() {
            return iconType;
        }

        public void setIconType(Integer iconType) {
            this.iconType = iconType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getLinkType() {
            return linkType;
        }

        public void setLinkType(Integer linkType) {
            this.linkType = linkType;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getClickColor() {
            return clickColor;
        }

        public void setClickColor(String clickColor) {
            this.clickColor = clickColor;
        }

        /**
         * This holds the name in the user's language, while name keeps the plain name; nothing
         * here chooses between the two.
         */
        public String getNameLang() {
            return nameLang;
        }

        public void setNameLang(String nameLang) {
            this.nameLang = nameLang;
        }

    }
}
