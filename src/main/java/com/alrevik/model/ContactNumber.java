/*
 * Serializable value holding a country code and a phone number as two separate strings. Equality
 * and hashing are both defined over the two fields.
 */
package com.alrevik.model;

import java.io.Serializable;

public class ContactNumber implements Serializable {
	private static final long serialVersionUID = 1L;
	private String countryCode;
	private String contactNumber;

	/**
	 * Two instances are equal only when they are exactly the same class and each field matches. A
	 * null field matches only null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ContactNumber that = (ContactNumber) o;

		if (contactNumber != null ? !contactNumber.equals(that.contactNumber) : that.contactNumber != null)
			return false;
		if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null) return false;

		return true;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * Mixes the two fields that equals compares, so equal objects hash alike. For example,
	 * countryCode "1" and contactNumber "2" give 31*49+50 = 1569.
	 */
	@Override
	public int hashCode() {
		int result = countryCode != null ? countryCode.hashCode() : 0;
		result = 31 * result + (contactNumber != null ? contactNumber.hashCode() : 0);
		return result;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	@Override
	public String toString() {
		return "ContactNumber{" +
				"countryCode='" + countryCode + '\'' +
				", contactNumber='" + contactNumber + '\'' +
				'}';
	}
}
