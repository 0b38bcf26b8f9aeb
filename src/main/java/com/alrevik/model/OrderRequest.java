/*
 * Order request built on BasicOrderRequest that adds a cart id and a coupon code. Either may be
 * null until set.
 */
package com.alrevik.model;

public class OrderRequest extends BasicOrderRequest {
	private static final long serialVersionUID = 1L;
	private Long cartId;
	private String couponCode;

	public Long getCartId() {
		return cartId;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCartId(Long cartId) {
		this.cartId = cartId;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	/**
	 * Prints only the two fields declared here, not inherited ones.
	 */
	@Override
	public String toString() {
		return "OrderRequest{" +
				"cartId=" + cartId +
				", couponCode='" + couponCode + '\'' +
				'}';
	}
}
