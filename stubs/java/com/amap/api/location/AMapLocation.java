// Stand-in for the AMap location SDK: a fix with its city and address (null when unknown).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private String city;
	private String address;

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocation(Location l) {
		super(l);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
