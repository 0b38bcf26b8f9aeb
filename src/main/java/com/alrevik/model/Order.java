/*
 * Serializable order built on BasicOrder. It adds coupon details, currency, discount, paid total,
 * state, date and a list of sub-orders.
 */
package com.alrevik.model;

import com.alrevik.enums.OrderState;

import java.util.List;

public class Order extends BasicOrder {
	private static final long serialVersionUID = 1L;
	private String couponCode;
	private String currencyCode;
	private boolean couponApplied;
	/**
	 * Amounts are doubles stored as given. Nothing here keeps discount, totalPaidAmount and
	 * couponApplied consistent with each other, so setters can leave them disagreeing.
	 */
	private double discount;
	private double totalPaidAmount;
	/**
	 * Stored and returned by reference, and null until setSubOrderList is called.
	 */
	private List<SubOrder> subOrderList;
	private OrderState orderState;
	/**
	 * Kept as a String, so whatever text the caller supplies is stored without parsing.
	 */
	private String orderDate;

	public String getCouponCode() {
		return couponCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public double getDiscount() {
		return discount;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public OrderState getOrderState() {
		return orderState;
	}

	public List<SubOrder> getSubOrderList() {
		return subOrderList;
	}

	public double getTotalPaidAmount() {
		return totalPaidAmount;
	}

	public boolean isCouponApplied() {
		return couponApplied;
	}

	public void setCouponApplied(boolean couponApplied) {
		this.couponApplied = couponApplied;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderState(OrderState orderState) {
		this.orderState = orderState;
	}

	public void setSubOrderList(List<SubOrder> subOrderList) {
		this.subOrderList = subOrderList;
	}

	public void setTotalPaidAmount(double totalPaidAmount) {
		this.totalPaidAmount = totalPaidAmount;
	}

	/**
	 * Prints only the fields declared in this class, so inherited BasicOrder state does not
	 * appear. orderDate is printed without quotes.
	 */
	@Override
	public String toString() {
		return "Order{" +
				"couponCode='" + couponCode + '\'' +
				", currencyCode='" + currencyCode + '\'' +
				", couponApplied=" + couponApplied +
				", discount=" + discount +
				", totalPaidAmount=" + totalPaidAmount +
				", subOrderList=" + subOrderList +
				", orderState=" + orderState +
				", orderDate=" + orderDate +
				'}';
	}
}
