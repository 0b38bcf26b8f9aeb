package com.alrevik.enums;

/**
 * Selection types allowed of selecting an attribute:
 * CREATE_PRODUCT : When selection attributes happens either while 
 * 	creating a product as seller, OR,
 * PURCHASE_PRODUCT : When certain attributes are selected while a user is 
 * 	about to purchase a product.
 */
public enum AttributeTypeSelection {

	CREATE_PRODUCT,
	PURCHASE_PRODUCT;
	
	/**
	 * Returns the constant name, e.g. "CREATE_PRODUCT", exactly as Enum.toString would.
	 */
	public String toString() {
		return super.toString();
	}
}
