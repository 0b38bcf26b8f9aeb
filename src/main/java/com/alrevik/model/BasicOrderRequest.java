/*
 * Serializable request carrying a user ID, an address ID and an order amount; all three are boxed,
 * so any may be null.
 */
package com.alrevik.model;

import java.io.Serializable;

public class BasicOrderRequest implements Serializable {

private static final long serialVersionUID = 1L;
	
	/**
	 * Users and addresses are referred to by number only; no User or Address objects are held
	 * here.
	 */
	private Long userId;
	
	private Long addressId;
	
	private Double orderAmount;

	public Long getAddressId() {
		return addressId;
	}

	public Double getOrderAmount() {
		return orderAmount;
	}
	
	public Long getUserId() {
		return userId;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "BasicOrderRequest{" +
				"userId=" + userId +
				", addressId=" + addressId +
				", orderAmount=" + orderAmount +
				'}';
	}
}
