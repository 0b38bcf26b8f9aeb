/*
 * Holds the result of a coupon check: an applicability flag, a list of error messages, and order,
 * discount and payable amounts stored as nullable Double values. The setters store each value as
 * given, and nothing here works out one amount from the others.
 */
package com.alrevik.model;

import java.io.Serializable;
import java.util.List;

public class RedemptionResponse implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to false; the getter is isCouponAppliable() and the setter is setCouponAppliable(),
	 * following the bean convention for a boolean.
	 */
	private boolean isCouponAppliable;
	private List<String> errorMessages;
	/**
	 * These are Double wrappers rather than double, so an unset amount is null, and unboxing it
	 * into a primitive throws NullPointerException.
	 */
	private Double orderAmount;
	private Double discount;
	private Double payableAmount;
	public Double getDiscount() {
		return discount;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public List<String> getErrorMessages() {
		return errorMessages;
	}
	public Double getOrderAmount() {
		return orderAmount;
	}
	public Double getPayableAmount() {
		return payableAmount;
	}
	public boolean isCouponAppliable() {
		return isCouponAppliable;
	}
	public void setCouponAppliable(boolean isCouponAppliable) {
		this.isCouponAppliable = isCouponAppliable;
	}
	public void setDiscount(Double discount) {
		this.discount = discount;
	}
	public void setErrorMessages(List<String> errorMessages) {
		this.errorMessages = errorMessages;
	}
	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}
	public void setPayableAmount(Double payableAmount) {
		this.payableAmount = payableAmount;
	}
	@Override
	public String toString() {
		return "RedemptionResponse [isCouponAppliable=" + isCouponAppliable
				+ ", errorMessages=" + errorMessages + ", orderAmount="
				+ orderAmount + ", discount=" + discount + ", payableAmount="
				+ payableAmount + "]";
	}
	
	
	

}
