/*
 * Serializable request carrying an email, a shop name and the owning user's id for creating a
 * seller.
 */
package com.alrevik.model;

import java.io.Serializable;

public class CreateSellerRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	private String emailId;
	private String shopName;
	/**
	 * A boxed Long, so it can stay null when unset, and toString then prints "null".
	 */
	private Long userId;

	public String getEmailId() {
		return emailId;
	}

	public String getShopName() {
		return shopName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "CreateSellerRequest{" +
				"userId=" + userId +
				", emailId='" + emailId + '\'' +
				", shopName='" + shopName + '\'' +
				'}';
	}
}
