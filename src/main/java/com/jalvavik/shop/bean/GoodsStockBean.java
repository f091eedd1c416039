/*
 * Holds a stock record for one specs id: the stock count and the count held back for unpaid
 * orders. Every setter returns this, so a record can be filled in one chained expression.
 */
package com.jalvavik.shop.bean;

/**
 * 商品库存
 */
public class GoodsStockBean {
    private Long id;
    private Long specsId;
    //库存
    private int stock;
    //goods当前库存下并未付款的抵扣数量
    private int checkStock;

    public Long getId() {
        return id;
    }

    public GoodsStockBean setId(Long id) {
        this.id = id;
        return this;
    }

    public Long getSpecsId() {
        return specsId;
    }

    public GoodsStockBean setSpecsId(Long specsId) {
        this.specsId = specsId;
        return this;
    }

    public int getStock() {
        return stock;
    }

    /**
     * Both counts are primitive ints, so an unset record reads 0 rather than null. No setter
     * rejects negative values.
     */
    public GoodsStockBean setStock(int stock) {
        this.stock = stock;
        return this;
    }

    public int getCheckStock() {
        return checkStock;
    }

    public GoodsStockBean setCheckStock(int checkStock) {
        this.checkStock = checkStock;
        return this;
    }
}
