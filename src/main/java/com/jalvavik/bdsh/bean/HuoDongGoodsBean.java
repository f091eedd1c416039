/*
 * Models the activity goods list reply: a status/error envelope and a data list of DataBean
 * entries holding only id, categoryId and name. Neither class implements Serializable, and no
 * field can be set from outside.
 */
package com.jalvavik.bdsh.bean;

import java.util.List;

/**
 * 活动赠品列表
 * 接口: /action/shop/game/goods/list
 */
public class HuoDongGoodsBean {

    /**
     * status : 1
     * error :
     * data : [{...}]
     */

    private Integer status;
    private String error;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private Long id;
        private Long categoryId;
        private String name;

        public Long getId() {
            return id;
        }

        public Long getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }
    }
}
