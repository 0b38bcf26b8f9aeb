/*
 * Pairs a contact's display name with a list of ContactNumber entries, so one contact can hold
 * several numbers. The list is stored and returned by reference, and toString prints each entry
 * through the list's own toString.
 */
package com.alrevik.model;

import java.io.Serializable;
import java.util.List;

public class UserContact implements Serializable {
	private static final long serialVersionUID = 1L;
	private String contactName;
	/**
	 * Nothing here requires the list to be non-null or to hold at least one number.
	 */
	private List<ContactNumber> contactNumberList;

	public String getContactName() {
		return contactName;
	}

	public List<ContactNumber> getContactNumberList() {
		return contactNumberList;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactNumberList(List<ContactNumber> contactNumberList) {
		this.contactNumberList = contactNumberList;
	}

	@Override
	public String toString() {
		return "UserContact{contactName='" + contactName
				+ "', contactNumberList=" + contactNumberList + "}";
	}

}
