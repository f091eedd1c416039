/*
 * Holds a name and phone pair whose setters return this, so calls chain, e.g. new
 * CountryListBean().setName(n).setPhone(p).
 */
package com.jalvavik.shop.bean;

public class CountryListBean {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public CountryListBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public CountryListBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
