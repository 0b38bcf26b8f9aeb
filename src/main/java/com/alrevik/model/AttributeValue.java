package com.alrevik.model;

import java.io.Serializable;

/**
 * One value of an attribute: label is the text shown, value the stored value (for colours a
 * string Color.parseColor accepts, such as "#FF0000"). checked marks a value chosen for a product.
 */
public class AttributeValue implements Serializable {
	private static final long serialVersionUID = 1L;
	private String label;
	private String value;
	private boolean checked;

	public boolean isChecked() {
		return checked;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "AttributeValue{" +
				"label='" + label + '\'' +
				", value='" + value + '\'' +
				", checked=" + checked +
				'}';
	}
}
