/*
 * Mutable holder for a place picked on a map, with its name, address, province, city, county, a
 * snippet and latitude and longitude, all filled through setters.
 */
package com.jalvavik.bdsh.bean;

/**
 * 地图上选的地点
 */
public class SiteBean {

    private String name;
    private String adress;
    private String province;
    private String city;
    private String county;
    /**
     * snippet has a setter but no getter, so code outside this class cannot read it back.
     */
    private String snippet;
    /**
     * lat and lng are boxed Doubles that stay null until set, so unboxing them before a place is
     * chosen throws NullPointerException.
     */
    private Double lat;
    private Double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
