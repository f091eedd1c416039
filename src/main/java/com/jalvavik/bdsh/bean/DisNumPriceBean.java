/*
 * Parcelable holder for a quantity range and the price tied to it, all kept as strings so it can
 * be written to a Parcel and rebuilt from one.
 */
package com.jalvavik.bdsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DisNumPriceBean implements Parcelable {
    private String minNumber;
    private String maxNumber;
    private String scalePrice;

    /**
     * Values are stored as given; nothing parses them or checks that the minimum is below the
     * maximum.
     */
    public DisNumPriceBean(String minNumber, String maxNumber, String scalePrice) {
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        this.scalePrice = scalePrice;
    }

    public String getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(String minNumber) {
        this.minNumber = minNumber;
    }

    public String getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(String maxNumber) {
        this.maxNumber = maxNumber;
    }

    public String getScalePrice() {
        return scalePrice;
    }

    public void setScalePrice(String scalePrice) {
        this.scalePrice = scalePrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order min, max, price must match the read order in the Parcel constructor, or the
        // fields come back swapped.
        dest.writeString(this.minNumber);
        dest.writeString(this.maxNumber);
        dest.writeString(this.scalePrice);
    }

    /**
     * Leaves all three fields null; writeString accepts null and readString gives it back.
     */
    public DisNumPriceBean() {
    }

    protected DisNumPriceBean(Parcel in) {
        this.minNumber = in.readString();
        this.maxNumber = in.readString();
        this.scalePrice = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray returns an array
     * of nulls.
     */
    public static final Parcelable.Creator<DisNumPriceBean> CREATOR = new Parcelable.Creator<DisNumPriceBean>() {
        @Override
        public DisNumPriceBean createFromParcel(Parcel source) {
            return new DisNumPriceBean(source);
        }

        @Override
        public DisNumPriceBean[] newArray(int size) {
            return new DisNumPriceBean[size];
        }
    };
}
