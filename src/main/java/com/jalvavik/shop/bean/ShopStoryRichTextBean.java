/*
 * Carries a status and a single InfoBean record holding counters, recommendation data, detail
 * content, timestamps and ids. Lombok's @Data covers only the outer class, adding equals, hashCode
 * and toString while keeping the accessors written here; nothing is generated for the nested
 * InfoBean. Every boxed numeric field has a primitive setter, so such a field can only be null by
 * never being set, and its getter then returns null.
 */
package com.jalvavik.shop.bean;

import lombok.Data;

@Data
public class ShopStoryRichTextBean {

    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    /**
     * Takes int while the field is Integer; passing a null Integer here unboxes it and throws
     * NullPointerException before anything is stored.
     */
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
        private Integer commentCount;
        private Integer likeCount;
        private Integer recommendLevel;
        private String detailContent;
        private Long createTim;
        private Long recommendTim;
        private String pid;
        private String sysCustomer;
        private Integer id;
        private Integer delFlag;
        private Integer readCount;
        private Integer type;

        public Integer getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        /**
         * Unlike the other numeric getters, this returns int and maps an unset readCount to 0, so
         * callers never receive null from it.
         */
        public int getReadCount() {
            return readCount == null ? 0 : readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public Integer getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDetailContent() {
            return detailContent;
        }

        public void setDetailContent(String detailContent) {
            this.detailContent = detailContent;
        }

        public Long getCreateTim() {
            return createTim;
        }

        /**
         * The long argument is boxed into the Long field; getCreateTim hands back that Long, or
         * null if this setter was never called.
         */
        public void setCreateTim(long createTim) {
            this.createTim = createTim;
        }

        public Long getRecommendTim() {
            return recommendTim;
        }

        public void setRecommendTim(long recommendTim) {
            this.recommendTim = recommendTim;
        }

        public Integer getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSysCustomer() {
            return sysCustomer;
        }

        public void setSysCustomer(String sysCustomer) {
            this.sysCustomer = sysCustomer;
        }

        public Integer getRecommendLevel() {
            return recommendLevel;
        }

        public void setRecommendLevel(int recommendLevel) {
            this.recommendLevel = recommendLevel;
        }

        public Integer getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }
    }
}
