/*
 * A plain serializable holder for the seller's user id, names, picture URL and shop name, all
 * filled by setters. Fields start null, and toString writes null for any unset one, e.g.
 * shopName='null'.
 */
package com.alrevik.model;

import java.io.Serializable;

/**
 * The seller of a product: the user behind it and the shop name.
 */
public class Seller implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long, so an unknown seller id stays null instead of reading as 0.
	 */
	private Long userId;
	private String firstName;
	private String lastName;
	private String imageURL;
	private String shopName;

	public String getFirstName() {
		return firstName;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getLastName() {
		return lastName;
	}

	public String getShopName() {
		return shopName;
	}

	public Long getUserId() {
		return userId;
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

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "Seller{" +
				"userId=" + userId +
				", firstName='" + firstName + '\'' +
				", lastName='" + lastName + '\'' +
				", imageURL='" + imageURL + '\'' +
				", shopName='" + shopName + '\'' +
				'}';
	}
}
