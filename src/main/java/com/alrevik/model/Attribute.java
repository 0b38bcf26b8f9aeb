/*
 * Serializable holder that pairs an attribute name with the list of values it offers.
 */
package com.alrevik.model;

import java.io.Serializable;
import java.util.List;

/**
 * A product attribute of a category, such as Color or Size, with the values it offers.
 */
public class Attribute implements Serializable {
	private static final long serialVersionUID = 1L;
	private String attributeName;
	/**
	 * The setter stores the caller's list by reference, not a copy. toString prints each entry
	 * through AttributeValue.toString.
	 */
	private List<AttributeValue> attributeValueList;

	public String getAttributeName() {
		return attributeName;
	}

	public List<AttributeValue> getAttributeValueList() {
		return attributeValueList;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public void setAttributeValueList(List<AttributeValue> attributeValueList) {
		this.attributeValueList = attributeValueList;
	}

	@Override
	public String toString() {
		return "Attribute{" +
				"attributeName='" + attributeName + '\'' +
				", attributeValueList=" + attributeValueList +
				'}';
	}
}
