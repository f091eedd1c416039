/*
 * A mutable record for one goods specification, linked by id to a shop, a specs type and a parent
 * spec, with Lombok-generated chained accessors.
 */
package com.jalvavik.shop.bean;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class GoodSpecsBean {
    private Long id;

    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 商品规格分类ID
     */
    private Long specsTypeId;

    /**
     * 创建人
     */
    private String createUser;

    /**
     * 排列顺序
     */
    private String orderNo;

    /**
     * 店铺ID
     */
    private Long shopId;

    /**
     * 商品规格名称
     */
    private String name;

    /**
     * 父级商品规格ID
     */
    private Long specsId;

    /**
     * 描述
     */
    private String descs;

    private Long appointmentTime;


    /**
     * 商品规格分类名称
     */
    private String specsTypeName;

}
