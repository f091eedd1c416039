/*
 * Models the shop activity list reply: a status/error envelope around DataBean entries, each with
 * an id, gameType, names, a start and end time, and a rule list of platformAward amounts. DataBean
 * and RuleListBean implement Serializable but the wrapper does not, so entries can be serialized
 * on their own.
 */
package com.jalvavik.bdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺活动列表
 * 接口: /action/shop/game/list
 */
public class HuoDongListBean {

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

    public static class DataBean implements Serializable {

        private Long id;
        private Integer gameType;
        private String name;
        private String nameLang;
        /**
         * Start and end times are Longs; nothing here checks that startTime precedes endTime, and
         * either is null when unset.
         */
        private Long startTime;
        private Long endTime;
        private List<RuleListBean> ruleList;

        public Long getId() {
            return id;
        }

        public Integer getGameType() {
            return gameType;
        }

        public String getName() {
            return name;
        }

        public String getNameLang() {
            return nameLang;
        }

        public Long getStartTime() {
            return startTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public List<RuleListBean> getRuleList() {
            return ruleList;
        }

        public static class RuleListBean implements Serializable {

            private Double platformAward;

            public Double getPlatformAward() {
                return platformAward;
            }
        }
    }
}
