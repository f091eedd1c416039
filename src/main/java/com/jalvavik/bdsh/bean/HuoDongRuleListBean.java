/*
 * Holds a nested data tree: error text, a status code and one info object, whose rule list holds
 * rules that each carry one goods object. Lombok generates getters, setters, equals, hashCode and
 * toString for every class, and chained accessors make each setter return the object itself so
 * calls can be strung together.
 */
package com.jalvavik.bdsh.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
@ToString
public class HuoDongRuleListBean {

    private String error;
    private Integer status;
    private InfoBean info;


    @Accessors(chain = true)
    @Data
    public static class InfoBean implements Serializable {

        private Integer canEnjoyTimes;
        private Long gameType;
        private String shopUsername;
        private Integer bossType;
        private Long endTime;
        private Long startTime;
        private Long id;
        private Long shopId;
        private String name;
        private String note;
        private String descs;
        /**
         * Lombok adds no default, so this stays null until set, and the getter returns the stored
         * list itself.
         */
        private List<RuleListBean> ruleList;



        @Accessors(chain = true)
        @Data
        public static class RuleListBean implements Serializable {

            private Long id;
            /**
             * Lombok names this field's accessors getPId and setPId.
             */
            private Long pId;
            private Long goodsId;
            private Double shopAward;
            private Double rang;
            private String name;
            private String nameLang;
            private Double award;
            private Double platformAward;
            private String note;
            private String descs;
            private GoodsInfoBean goodsInfo;



            @Accessors(chain = true)
            @Data
            public static class GoodsInfoBean implements Serializable {

                private Long id;
                private String name;
                private String descs;
                private Double price;
                private Double originalPrice;
                private String imageUrl;

            }
        }
    }
}
