/*
 * Holder for four string fields of one goods attribute value, whose setters return the same
 * instance so several calls can be chained.
 */
package com.jalvavik.bdsh.bean;

public class GoodsAttrValVOListBean {
    private String note;
    private String name;
    private String sysAppKey;
    private String descs;

    public String getNote() {
        return note;
    }

    /**
     * Returning this allows new GoodsAttrValVOListBean().setName(a).setNote(b) in one expression;
     * getters return whatever was last set.
     */
    public GoodsAttrValVOListBean setNote(String note) {
        this.note = note;
        return this;
    }

    public String getDescs() {
        return descs;
    }

    public GoodsAttrValVOListBean setDescs(String descs) {
        this.descs = descs;
        return this;
    }

    public String getName() {
        return name;
    }

    public GoodsAttrValVOListBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getSysAppKey() {
        return sysAppKey;
    }

    public GoodsAttrValVOListBean setSysAppKey(String sysAppKey) {
        this.sysAppKey = sysAppKey;
        return this;
    }

}
