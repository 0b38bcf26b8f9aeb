/*
 * Serializable line in a cart, recording which product and item, from which seller, the mrp and
 * selling price, the quantity, an image URL, a display name and a category ID. Every field is
 * boxed, so any may be null, and the class only stores and returns values without computing
 * anything.
 */
package com.alrevik.model;

import java.io.Serializable;

/**
 * Model class for adding a product to user's cart inside the Cart class
 */
public class CartItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Long cartItemId;
	
	/**
	 * Both a product ID and an item ID are kept; AttributeValuesToItemIdRelation likewise ties
	 * attribute values to an item ID.
	 */
	private Long productId;
	
	private Long itemId;
	
	private Long sellerId;
	
	/**
	 * mrp and sellingPrice are separate Doubles, and no line total is stored alongside them.
	 */
	private Double mrp;
	
	private Double sellingPrice;
	
	/**
	 * A boxed Integer, so unboxing an unset quantity in arithmetic throws NullPointerException.
	 */
	private Integer quantity;
	
	private String imageURL;
	
	private String itemName;
	
	/**
	 * An Integer, like categoryId in BasicProductInfo, while every ID field above is a Long.
	 */
	private Integer categoryId;

	public Long getCartItemId() {
		return cartItemId;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public String getImageURL() {
		return imageURL;
	}

	public Long getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public Double getMrp() {
		return mrp;
	}

	public Long getProductId() {
		return productId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public Long getSellerId() {
		return sellerId;
	}

	public Double getSellingPrice() {
		return sellingPrice;
	}

	public void setCartItemId(Long cartItemId) {
		this.cartItemId = cartItemId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setMrp(Double mrp) {
		this.mrp = mrp;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public void setSellerId(Long sellerId) {
		this.sellerId = sellerId;
	}

	public void setSellingPrice(Double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	@Override
	public String toString() {
		// imageURL and itemName are quoted; numeric fields print bare, and as null when unset.
		return "CartItem{" +
				"cartItemId=" + cartItemId +
				", productId=" + productId +
				", itemId=" + itemId +
				", sellerId=" + sellerId +
				", mrp=" + mrp +
				", sellingPrice=" + sellingPrice +
				", quantity=" + quantity +
				", imageURL='" + imageURL + '\'' +
				", itemName='" + itemName + '\'' +
				", categoryId=" + categoryId +
				'}';
	}
}
