/*
 * Holds a status, a size and a list of nested entries, each with image, link, location and
 * ordering fields. Lombok @Data generates accessors, equals, hashCode and toString for both
 * classes.
 */
package com.jalvavik.shop.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BannerBean {

    private Integer status;
    private Integer size;
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

        private Long agentId;
        private String city;
        private String imageUrlB;
        private String county;
        private String extra2;
        private String link;
        private String extra3;
        private String extra1;
        private Integer delFlag;
        private Integer type;
        private String province;
        private String imageUrl;
        /**
         * Typed Object, so these accept any value without a fixed shape.
         */
        private Object shopTypeInfo;
        private Long id;
        private Integer isLink;
        private Object shopInfo;
        private String orderNo;
        private String updateUser;
        private String descs;
        private Integer isDefault;
        private Integer linkType;


    }
}
