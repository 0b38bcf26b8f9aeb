package com.alrevik.model;

import java.io.Serializable;

/**
 * Model class holding basic order information :
 * orderAmount : Total amount of the order
 * address : User location that order is set to be delivered at
 * user : Buyer itself
 */
public class BasicOrder implements Serializable {
	
	/**
	 * Fixed UID; changing it stops previously serialized orders from being read.
	 */
	private static final long serialVersionUID = 1L;
	
	private Long orderId;
	
	/**
	 * Boxed Double, null when unset; unboxing null throws NullPointerException.
	 */
	private Double orderAmount;
	
	private Address address;
	
	private User user;

	public Address getAddress() {
		return address;
	}

	public Double getOrderAmount() {
		return orderAmount;
	}

	public Long getOrderId() {
		return orderId;
	}

	public User getUser() {
		return user;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public String toString() {
		// The nested address and user print through their own toString.
		return "BasicOrder{" +
				"orderId=" + orderId +
				", orderAmount=" + orderAmount +
				", address=" + address +
				", user=" + user +
				'}';
	}
}
