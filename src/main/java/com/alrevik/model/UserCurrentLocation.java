/*
 * A serializable pair of coordinates with plain getters and setters and a toString that prints
 * both.
 */
package com.alrevik.model;

import java.io.Serializable;

/**
 * Latitude and longitude of the device.
 */
public class UserCurrentLocation implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive doubles default to 0.0, so a location that was never set reads as 0.0, 0.0 rather
	 * than null.
	 */
	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "UserCurrentLocation{" +
				"latitude=" + latitude +
				", longitude=" + longitude +
				'}';
	}
}
