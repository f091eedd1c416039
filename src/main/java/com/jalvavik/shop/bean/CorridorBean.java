/*
 * Gson target for the corridor list reply: a status, an error text and a list of entries, each
 * with an id, name, address, coordinates, province, city and county. SelectBuildingNumberActivity
 * treats status 1 as success and only then reads data, which may still be null.
 */
package com.jalvavik.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配送地址(走廊)列表
 * 接口: /action/user/agent/address/list
 */
public class CorridorBean {

    /**
     * status : 1
     * error :
     * data : [{...}]
     */

    private Integer status;
    private String error;
    /**
     * Null when the reply has no data field.
     */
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

    /**
     * Serializable, so an entry can be put into an Intent or Bundle.
     */
    public static class DataBean implements Serializable {

        /**
         * Boxed, so a missing id is null; SelectBuildingNumberActivity sends that as -1.
         */
        private Long id;
        private String name;
        private String address;
        /**
         * Boxed, so absent coordinates are null rather than 0.
         */
        private Double lat;
        private Double lng;
        private String province;
        private String city;
        private String county;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }
    }
}
