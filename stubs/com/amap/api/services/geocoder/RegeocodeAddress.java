// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeAddress), not usable here: the
// administrative address found for a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;

    RegeocodeAddress(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
