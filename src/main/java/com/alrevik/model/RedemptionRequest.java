/*
 * Carries the three string identifiers of a coupon redemption (user, cart and coupon code), with
 * plain accessors and a bracketed toString.
 */
package com.alrevik.model;

import java.io.Serializable;

public class RedemptionRequest implements Serializable{
	
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String userId; 
	private String cartId; 
	private String couponCode; 
	public String getCartId() {
		return cartId;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public String getUserId() {
		return userId;
	}
	public void setCartId(String cartId) {
		this.cartId = cartId;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	@Override
	public String toString() {
		return "RedemptionRequest [userId=" + userId + ", cartId=" + cartId
				+ ", couponCode=" + couponCode + "]";
	}
	
	

}
