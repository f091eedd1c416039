/*
 * Holds a times string and a scalePrice string and moves them across Android Parcels.
 * writeToParcel writes times before scalePrice, and the Parcel constructor used by CREATOR reads
 * them back in that same order; changing the order on one side only would swap the two values.
 */
package com.jalvavik.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TimePriceReqBean implements Parcelable {
	private String times;
	private String scalePrice;

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getScalePrice() {
		return scalePrice;
	}

	public void setScalePrice(String scalePrice) {
		this.scalePrice = scalePrice;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the bean carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.times);
		dest.writeString(this.scalePrice);
	}


	public TimePriceReqBean(String times, String scalePrice) {
		this.times = times;
		this.scalePrice = scalePrice;
	}

	public TimePriceReqBean() {
	}

	protected TimePriceReqBean(Parcel in) {
		this.times = in.readString();
		this.scalePrice = in.readString();
	}

	public static final Parcelable.Creator<TimePriceReqBean> CREATOR = new Parcelable.Creator<TimePriceReqBean>() {
		@Override
		public TimePriceReqBean createFromParcel(Parcel source) {
			return new TimePriceReqBean(source);
		}

		@Override
		public TimePriceReqBean[] newArray(int size) {
			return new TimePriceReqBean[size];
		}
	};
}
