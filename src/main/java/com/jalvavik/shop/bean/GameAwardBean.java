/*
 * A data holder that puts a game's settings, its award rule, and the shop and goods it promotes
 * into one flat record. Lombok generates the getters, setters, equals, hashCode and toString.
 * Because every field is a boxed type, any value stays null until it is set.
 */
package com.jalvavik.shop.bean;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * With chained accessors each setter returns the same object, so new
 * GameAwardBean().setGameId(1L).setAward(2.0) fills two fields in one expression.
 */
@Data
@Accessors(chain = true)
@ToString
public class GameAwardBean implements Serializable {
    /**
     * 游戏id
     */
    private Long gameId;
    /**
     * 游戏类型
     */
    private Integer gameType;
    /**
     * 游戏说明
     */
    private String note;
    /**
     * 游戏可玩次数
     */
    private Integer canEnjoyTimes;
    /**
     * 商品id
     */
    private Long goodsId;
    /**
     * boss 类型
     */
    private Integer bossType;
    /**
     * 游戏奖励规则id
     */
    private Long gameRuleId;
    /**
     * 商铺昵称
     */
    private String shopName;
    /**
     * 商铺用户名
     */
    private String shopUsername;
    /**
     * 规则说明
     */
    private String descs;
    /**
     * 返金金币
     */
    private Double award;
    /**
     * 商品价格
     */
    private Double goodsPrice;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 该商品的详细信息
     */
    private String goodsDescs;
    /**
     * 商品的主图地址
     */
    private String goodsImageUrl;

    /**
     * 商品的名称
     */
    private String goodsName;

    /**
     * 游戏的开始时间
     */
    private Long startTime;

    /**
     * 游戏的结束时间
     */
    private Long endTime;

    /**
     * 主键
     */
    private Long id;
    /**
     * 店铺ID
     */
    private Long shopId;
    /**
     * 概率
     */
    private Double rang;
}
