/*
 * Serializable holder for one contact in a selectable list: name, number, image, country code and
 * a checked flag that setChecked can toggle.
 */
package com.alrevik.model;

import java.io.Serializable;

public class CreateGroupContact implements Serializable {
	private String contactName;
	private String contactNumber;
	private String imageURL;
	private String countryCode;
	private boolean isChecked;

	/**
	 * Compares only name, number and the checked flag, and ignores image URL and country code.
	 * Because it uses instanceof, a subclass instance can compare equal too.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CreateGroupContact)) return false;

		CreateGroupContact contact = (CreateGroupContact) o;

		if (isChecked != contact.isChecked) return false;
		if (contactName != null ? !contactName.equals(contact.contactName) : contact.contactName != null) return false;
		if (contactNumber != null ? !contactNumber.equals(contact.contactNumber) : contact.contactNumber != null)
			return false;

		return true;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getImageURL() {
		return imageURL;
	}

	/**
	 * Hashes the same three fields that equals uses, with checked adding 1 or 0 last. Toggling
	 * setChecked on an element already in a hash set therefore changes its hash.
	 */
	@Override
	public int hashCode() {
		int result = contactName != null ? contactName.hashCode() : 0;
		result = 31 * result + (contactNumber != null ? contactNumber.hashCode() : 0);
		result = 31 * result + (isChecked ? 1 : 0);
		return result;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * The flag takes part in equality, so a checked and an unchecked copy of the same contact are
	 * not equal.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	@Override
	public String toString() {
		return "CreateGroupContact{" +
				"contactName='" + contactName + '\'' +
				", contactNumber='" + contactNumber + '\'' +
				", imageURL='" + imageURL + '\'' +
				", countryCode='" + countryCode + '\'' +
				", isChecked=" + isChecked +
				'}';
	}
}
