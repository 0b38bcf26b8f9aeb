/*
 * Serializable holder for a delivery address, with plain getters and setters and a toString that
 * prints every field.
 */
package com.alrevik.model;

import java.io.Serializable;

/**
 * A delivery address of a user. addressId is null until the server stores the address.
 */
public class Address implements Serializable {
	/**
	 * A fixed serialization version, so serialized data stays readable while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A boxed Long so it can be null, which a primitive long cannot.
	 */
	private Long addressId;
	private String name;
	private String phoneNumber;
	private String addressLine1;
	private String city;
	private String state;
	/**
	 * Kept as a String, so leading zeros survive.
	 */
	private String pincode;

	public Long getAddressId() {
		return addressId;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public String getCity() {
		return city;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPincode() {
		return pincode;
	}

	public String getState() {
		return state;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public String toString() {
		// Text fields are quoted and addressId is not. A null field prints as the word null, for
		// example city='null'.
		return "Address{" +
				"addressId=" + addressId +
				", name='" + name + '\'' +
				", phoneNumber='" + phoneNumber + '\'' +
				", addressLine1='" + addressLine1 + '\'' +
				", city='" + city + '\'' +
				", state='" + state + '\'' +
				", pincode='" + pincode + '\'' +
				'}';
	}
}
