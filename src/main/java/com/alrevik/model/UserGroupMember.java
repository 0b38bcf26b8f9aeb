/*
 * Describes one member of a group: the user's id and names, a background image URL, a separate
 * membership id, an admin flag and a single ContactNumber. Every reference field except isAdmin is
 * null until set, and the setters store values without checks.
 */
package com.alrevik.model;

import java.io.Serializable;

public class UserGroupMember implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long userId;
	private String firstName;
	private String lastName;
	private String bgImgURL;
	/**
	 * This id is held apart from userId, and neither setter ties one to the other.
	 */
	private Long userGroupMemberId;
	/**
	 * Starts as false rather than null, as in UserGroupInfoLite; passing null to setIsAdmin puts
	 * null back.
	 */
	private Boolean isAdmin = false;
	/**
	 * Holds one ContactNumber, whereas UserContact holds a list of them.
	 */
	private ContactNumber contactNumber;
	
	public String getBgImgURL() {
		return bgImgURL;
	}
	public ContactNumber getContactNumber() {
		return contactNumber;
	}
	public String getFirstName() {
		return firstName;
	}
	public Boolean getIsAdmin() {
		return isAdmin;
	}
	public String getLastName() {
		return lastName;
	}
	public Long getUserGroupMemberId() {
		return userGroupMemberId;
	}
	
	public Long getUserId() {
		return userId;
	}
	public void setBgImgURL(String bgImgURL) {
		this.bgImgURL = bgImgURL;
	}
	public void setContactNumber(ContactNumber contactNumber) {
		this.contactNumber = contactNumber;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setIsAdmin(Boolean isAdmin) {
		this.isAdmin = isAdmin;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setUserGroupMemberId(Long userGroupMemberId) {
		this.userGroupMemberId = userGroupMemberId;
	}
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	@Override
	public String toString() {
		return "GroupMember{userId=" + userId + ", firstName='" + firstName
				+ "', lastName='" + lastName + "', bgImgURL='" + bgImgURL
				+ "', userGroupMemberId=" + userGroupMemberId + ", isAdmin="
				+ isAdmin + ", contactNumber=" + contactNumber + "}";
	}
	
	
	
}
