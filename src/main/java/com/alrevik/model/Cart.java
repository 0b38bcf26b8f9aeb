/*
 * Serializable cart holding its ID, the owner's user ID, a currency code string and a list of
 * CartItem entries, exposed through plain getters and setters.
 */
package com.alrevik.model;

import java.io.Serializable;
import java.util.List;

public class Cart implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long cartId;
	
	private Long userId;
	
	/**
	 * A single code for the whole cart; CartItem prices carry no currency of their own.
	 */
	private String currencyCode;
	
	private List<CartItem> cartItemList;

	public Long getCartId() {
		return cartId;
	}

	public List<CartItem> getCartItemList() {
		return cartItemList;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public Long getUserId() {
		return userId;
	}

	public void setCartId(Long cartId) {
		this.cartId = cartId;
	}

	public void setCartItemList(List<CartItem> cartItemList) {
		this.cartItemList = cartItemList;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// cartItemList prints through List.toString, which calls each CartItem's toString in turn.
		return "Cart{" +
				"cartId=" + cartId +
				", userId=" + userId +
				", currencyCode='" + currencyCode + '\'' +
				", cartItemList=" + cartItemList +
				'}';
	}
}
