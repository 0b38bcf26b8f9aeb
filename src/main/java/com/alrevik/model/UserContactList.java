/*
 * Wraps one list of contacts so that it travels as a single serializable object. The getter
 * returns the same list reference that was set, and toString prints its entries.
 */
package com.alrevik.model;

import java.io.Serializable;
import java.util.List;

/**
 * The phone contacts of a user, as sent to the server.
 */
public class UserContactList implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<UserContact> userContactList;

	public List<UserContact> getUserContactList() {
		return userContactList;
	}

	public void setUserContactList(List<UserContact> userContactList) {
		this.userContactList = userContactList;
	}

	@Override
	public String toString() {
		return "UserContactList{" +
				"userContactList=" + userContactList +
				'}';
	}
}
