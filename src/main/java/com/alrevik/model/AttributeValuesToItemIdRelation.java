/*
 * Serializable holder pairing an item ID with an array of key value strings, offering plain
 * getters and setters and a readable toString.
 */
package com.alrevik.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Model class relating attribute key values to an item id 
 */
public class AttributeValuesToItemIdRelation implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long itemId;
	
	/**
	 * The getter and setter pass the same array reference through, so later changes a caller makes
	 * to the array show here.
	 */
	private String[] keyValues;
	

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public Long getItemId() {
		return itemId;
	}

	public String[] getKeyValues() {
		return keyValues;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public void setKeyValues(String[] keyValues) {
		this.keyValues = keyValues;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the contents rather than the array identity, and prints null for
		// a null array.
		return "AttributeValuesToItemIdRelation{" +
				"keyValues=" + Arrays.toString(keyValues) +
				", itemId=" + itemId +
				'}';
	}
}
