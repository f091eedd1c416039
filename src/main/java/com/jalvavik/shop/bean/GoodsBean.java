/*
 * Carries one goods line's ids, price, count, images and chosen specs and attributes. Lombok @Data
 * with chained accessors generates the getters, setters that return this, equals, hashCode and
 * toString.
 */
package com.jalvavik.shop.bean;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GoodsBean {
    public Integer isZhekou;  //是否有折扣
    private Long goodsId;
    private String imageUrl;
    private Long id;
    private String createUser;
    private Long goodsSpecsId;
    private String orderNo;
    private Integer totalCount;
    private Long shopId;  //店id
    private String name;
    private Double goodsPrice;
    private String imageUrlB;
    private Double totalPrice;
    private String descs;
    private String specs;
    public String goodsAttrVals; //选择的属性值
    public String nameLang;   //支持其他语言时，用于显示当前用户语言的商品名
    private String skuid; //第三方商品编号

    /**
     * Because this getter is written by hand, Lombok does not generate getSpecs. It returns the
     * field unchanged.
     */
    public String getSpecs() {
        return specs;
    }
}
