/*
 * Lists order and payment states, each paired with a fixed display message read through getValue.
 * getOrderStateByName turns a string back into a state.
 */
package com.alrevik.enums;

public enum OrderState {

	ACCEPTED_BY_SELLER("Order in progress"),
	PAYMENT_PENDING("Payment is pending"),
	PAYMENT_DECLINED("Payment is not complete"),
	PAYMENT_CANCELLED("Payment cancelled"),
	SHIPPED("Shipped"),
	PENDING("Pending"),
	CANCELLED_BY_SELLER("Order cannot be completed. Payment refunded"),
	CANCELLED_BY_USER("Order cancelled by you"),
	CONFIRMED("Confirmed"),
	INITIALIZED("Initialized"),
	FAILURE("Payment failure"),
	SUCCESS("Payment successful"),
	UNKNOWN("Unknown"),
	PAYMENT_SUCCESSFUL("Payment complete."),
	DELIVERED("Job is complete"),
	RELEASE_PAYMENT("Payment sent"),
	PAYMENT_FAILURE("Payment failure");
	
	/**
	 * Set once per constant; the text is not unique, since FAILURE and PAYMENT_FAILURE both read
	 * "Payment failure".
	 */
	private String value;
	
	private OrderState(String value) {
		this.value = value;
	}
	
	/**
	 * Get OrderState enum which equals the argument passed as String.
	 * @return OrderState
	 */
	public static OrderState getOrderStateByName(String orderStatus) {
		// Compares against the constant name, ignoring case, so "shipped" yields SHIPPED; the
		// message text is never compared.
		for(OrderState state: OrderState.values()) {
			if(state.name().equalsIgnoreCase(orderStatus)) {
				return state;
			}
		}
		// Reached on null or any unmatched name, because equalsIgnoreCase(null) is false for every
		// constant.
		throw new IllegalArgumentException("Invalid order status passed : " +
				orderStatus + ".");
	}
	
	public String getValue() {
		return this.value;
	}
}
