// Stand-in for the AMap search SDK (com.amap.api.services.help.Tip), not usable here: one suggestion of Inputtips.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String name;
    private final String district;
    private final LatLonPoint point;
    private final String address;

    Tip(String name, String district, LatLonPoint point, String address) {
        this.name = name;
        this.district = district;
        this.point = point;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    /** Province, city and district in one, e.g. 广东省广州市天河区. */
    public String getDistrict() {
        return district;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getAddress() {
        return address;
    }
}
