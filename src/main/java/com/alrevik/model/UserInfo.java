/*
 * Holds a user's id, first and last name, city, contact number and image URL, plus three status
 * flags. The flags isProfileCompleted, isUserCreated and isUserAuthenticated are Strings rather
 * than booleans, so any text can be stored and callers must compare them against the exact values
 * they expect. The class does not override toString, so printing an instance gives Object's
 * default class name and hash text.
 */
package com.alrevik.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long userId;
	private String firstName;
	private String lastName;
	private String city;
	/**
	 * Null when unset; a check such as "true".equals(getIsProfileCompleted()) returns false for
	 * null instead of throwing.
	 */
	private String isProfileCompleted;
	private String isUserCreated;
	private String isUserAuthenticated;
	/**
	 * This is a plain String, whereas UserGroupMember stores a ContactNumber object.
	 */
	private String contactNumber;
	private String imageURL;
	
	public String getCity() {
		return city;
	}
	public String getContactNumber() {
		return contactNumber;
	}
	public String getFirstName() {
		return firstName;
	}
	public String getImageURL() {
		return imageURL;
	}
	public String getIsProfileCompleted() {
		return isProfileCompleted;
	}
	public String getIsUserAuthenticated() {
		return isUserAuthenticated;
	}
	public String getIsUserCreated() {
		return isUserCreated;
	}
	public String getLastName() {
		return lastName;
	}
	public Long getUserId() {
		return userId;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public void setIsProfileCompleted(String isProfileCompleted) {
		this.isProfileCompleted = isProfileCompleted;
	}
	public void setIsUserAuthenticated(String isUserAuthenticated) {
		this.isUserAuthenticated = isUserAuthenticated;
	}
	public void setIsUserCreated(String isUserCreated) {
		this.isUserCreated = isUserCreated;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
 
}
