// Stand-in for AMap location (com.amap.api.location.AMapLocation), not usable here (it needs the device and
// AMap's servers): a position with its address and, when locating failed, an error code and text.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";
    private int errorCode = 0;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
