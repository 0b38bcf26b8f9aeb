/*
 * Serializable pair of a country's display name and its code value. It defines no equality of its
 * own, so two instances match only by identity.
 */
package com.alrevik.model;

import java.io.Serializable;

public class CountryCode implements Serializable {
	private static final long serialVersionUID = 1L;
	private String countryName;
	private String value;

	public String getCountryName() {
		return countryName;
	}

	public String getValue() {
		return value;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "CountryCode{" +
				"countryName='" + countryName + '\'' +
				", value='" + value + '\'' +
				'}';
	}
}
