/*
 * Extends UserGroup with a member count and an admin flag in place of a full member list.
 */
package com.alrevik.model;

public class UserGroupInfoLite extends UserGroup {

	private static final long serialVersionUID = 1L;
	private int numberOfGroupMembers;
	/**
	 * Starts as false, so getIsAdmin returns false until it is set; passing null to setIsAdmin
	 * makes it return null.
	 */
	private Boolean isAdmin =false;
	public Boolean getIsAdmin() {
		return isAdmin;
	}
	public int getNumberOfGroupMembers() {
		return numberOfGroupMembers;
	}
	public void setIsAdmin(Boolean isAdmin) {
		this.isAdmin = isAdmin;
	}
	public void setNumberOfGroupMembers(int numberOfGroupMembers) {
		this.numberOfGroupMembers = numberOfGroupMembers;
	}
	@Override
	public String toString() {
		return "UserGroupInfoLite{numberOfGroupMembers="
				+ numberOfGroupMembers + ", isAdmin=" + isAdmin + "}";
	}
	
	
	
}
