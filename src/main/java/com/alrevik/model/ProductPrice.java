/*
 * Serializable price paired with its currency code.
 */
package com.alrevik.model;

import java.io.Serializable;

public class ProductPrice implements Serializable {
	private static final long serialVersionUID = 1L;
	private String currencyCode;
	/**
	 * A boxed Double, so it stays null until set, and unboxing a null price throws
	 * NullPointerException.
	 */
	private Double price;

	public String getCurrencyCode() {
		return currencyCode;
	}

	public Double getPrice() {
		return price;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	@Override
	public String toString() {
		return "ProductPrice{" +
				"currencyCode='" + currencyCode + '\'' +
				", price=" + price +
				'}';
	}
}
