/*
 * Serializable holder for a category's id and name.
 */
package com.alrevik.model;

import java.io.Serializable;

/**
 * A product category. categoryId is a primitive int, so ids compare by value.
 */
public class Category implements Serializable {
	private static final long serialVersionUID = 1L;
	private int categoryId;
	private String categoryName;

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	@Override
	public String toString() {
		// Prints the id unquoted and the name in quotes, for example Category{categoryId=3,
		// categoryName='Shoes'}.
		return "Category{" +
				"categoryId=" + categoryId +
				", categoryName='" + categoryName + '\'' +
				'}';
	}
}
