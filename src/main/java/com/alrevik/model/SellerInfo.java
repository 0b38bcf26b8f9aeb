/*
 * Pairs a seller's numeric id with a shop name for serialization, with getters, setters and a
 * toString that quotes the name.
 */
package com.alrevik.model;

import java.io.Serializable;

public class SellerInfo implements Serializable {

	    private static final long serialVersionUID = 1L;
	    /**
	     * This is a Long, so an unset id is null rather than 0.
	     */
	    private Long sellerId;
	    private String shopName;
		public Long getSellerId() {
			return sellerId;
		}
		public String getShopName() {
			return shopName;
		}
		public void setSellerId(Long sellerId) {
			this.sellerId = sellerId;
		}
		public void setShopName(String shopName) {
			this.shopName = shopName;
		}
		@Override
		public String toString() {
			return "SellerInfo{sellerId=" + sellerId + ", shopName='" + shopName + "'}";
		}
	    
	    
}
