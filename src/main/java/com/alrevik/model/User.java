/*
 * A serializable holder for a user's id, names, picture, city, currency code and seller data, with
 * one getter and setter per field. No method checks or converts a value; whatever is set comes
 * back unchanged, and toString prints all seven fields.
 */
package com.alrevik.model;

import java.io.Serializable;

/**
 * A user as the server answers it. sellerInfo is null unless the user is a seller.
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long userId;
	private String firstName;
	private String lastName;
	private String imageURL;
	private String city;
	private String currencyCode;
	/**
	 * Callers must check this for null before using it, since the getter returns it without any
	 * default.
	 */
	private SellerInfo sellerInfo;

	public String getCity() {
		return city;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getLastName() {
		return lastName;
	}

	public SellerInfo getSellerInfo() {
		return sellerInfo;
	}

	public Long getUserId() {
		return userId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setSellerInfo(SellerInfo sellerInfo) {
		this.sellerInfo = sellerInfo;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// sellerInfo prints through its own toString, or as sellerInfo=null when it is not set.
		return "User{" +
				"userId=" + userId +
				", firstName='" + firstName + '\'' +
				", lastName='" + lastName + '\'' +
				", imageURL='" + imageURL + '\'' +
				", city='" + city + '\'' +
				", currencyCode='" + currencyCode + '\'' +
				", sellerInfo=" + sellerInfo +
				'}';
	}
}
