/*
 * Mutable holder describing the client device: model, system and kernel version strings, two
 * integer status codes and one extra string, each read and written through a plain getter and
 * setter with no checks.
 */
package com.jalvavik.bdsh.bean;

public class DevInfoBean {

    private String devType;//": "手机型号",
    private String devVersion;//: "系统版本版",
    private String devOsVersion; //":"根系统内核版本",
    /**
     * Unset int fields read as 0, so a 0 cannot be told apart from a value that was never set.
     */
    private int devNet;//网络
    private int devPageStatus;//页面状态
    /**
     * Setters store any string, null included, unchanged.
     */
    private String devExtra;//": "扩展字段"

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public void setDevVersion(String devVersion) {
        this.devVersion = devVersion;
    }

    public String getDevOsVersion() {
        return devOsVersion;
    }

    public void setDevOsVersion(String devOsVersion) {
        this.devOsVersion = devOsVersion;
    }

    public int getDevNet() {
        return devNet;
    }

    public void setDevNet(int devNet) {
        this.devNet = devNet;
    }

    public int getDevPageStatus() {
        return devPageStatus;
    }

    public void setDevPageStatus(int devPageStatus) {
        this.devPageStatus = devPageStatus;
    }

    public String getDevExtra() {
        return devExtra;
    }

    public void setDevExtra(String devExtra) {
        this.devExtra = devExtra;
    }

}
