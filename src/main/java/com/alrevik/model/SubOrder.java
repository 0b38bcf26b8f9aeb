/*
 * Describes one line of an order: its own id, the product, category, seller and item it refers to,
 * the item name, the quantity ordered, the selling price and the discount. Every identifier and
 * money value is a wrapper type that stays null until set, while orderedQuantity is a primitive
 * int that starts at 0. No method here works out a total, so a caller that multiplies quantity by
 * sellingPrice must handle a null price itself.
 */
package com.alrevik.model;

import java.io.Serializable;

public class SubOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Long subOrderId;
	private Long productId;
	/**
	 * This is an Integer, while the other identifiers are Long, so a category value above
	 * Integer.MAX_VALUE cannot be stored.
	 */
	private Integer categoryId;
	private Long sellerId;
	private Long itemId;
	private String itemName;
	/**
	 * Defaults to 0 and accepts any int, including negative values.
	 */
	private int orderedQuantity;
	private Double sellingPrice;
	private Double discount;
	
	public Integer getCategoryId() {
		return categoryId;
	}
	
	
	public Double getDiscount() {
		return discount;
	}
	public Long getItemId() {
		return itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public int getOrderedQuantity() {
		return orderedQuantity;
	}
	public Long getProductId() {
		return productId;
	}
	public Long getSellerId() {
		return sellerId;
	}
	public Double getSellingPrice() {
		return sellingPrice;
	}
	public Long getSubOrderId() {
		return subOrderId;
	}
	
	
	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}
	
	
	
	
	public void setDiscount(Double discount) {
		this.discount = discount;
	}
	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setOrderedQuantity(int orderedQuantity) {
		this.orderedQuantity = orderedQuantity;
	}
	public void setProductId(Long productId) {
		this.productId = productId;
	}
	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}
	public void setSellingPrice(Double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}
	public void setSubOrderId(Long subOrderId) {
		this.subOrderId = subOrderId;
	}
	
	
	@Override
	public String toString() {
		// Only itemName is quoted; numbers and null wrappers print bare, for example
		// discount=null.
		return "SubOrder{subOrderId=" + subOrderId + ", productId="
				+ productId + ", categoryId=" + categoryId + ", sellerId="
				+ sellerId + ", itemId=" + itemId + ", itemName='" + itemName
				+ "', orderedQuantity=" + orderedQuantity + ", sellingPrice="
				+ sellingPrice + ", discount=" + discount + "}";
	}
	
	
	
	
	
}
