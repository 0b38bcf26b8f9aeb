/*
 * Holds a UserProfile together with a UserRelationShipStatus and a Boolean flag named
 * showUserRelation. The setters replace values without checks, and toString prints the nested
 * profile through its own toString.
 */
package com.alrevik.model;

import com.alrevik.enums.UserRelationShipStatus;

import java.io.Serializable;

public class UserData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private UserProfile userProfile;
	/**
	 * Starts as true, so a new instance reports true until the setter changes it. The setter also
	 * accepts null, and unboxing a null flag in a condition throws NullPointerException.
	 */
	private Boolean showUserRelation = true;
	private UserRelationShipStatus userRelationShipStatus;	
    
    public Boolean getShowUserRelation() {
		return showUserRelation;
	}
	public UserProfile getUserProfile() {
		return userProfile;
	}
	public UserRelationShipStatus getUserRelationShipStatus() {
		return userRelationShipStatus;
	}
	public void setShowUserRelation(Boolean showUserRelation) {
		this.showUserRelation = showUserRelation;
	}
	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}
	public void setUserRelationShipStatus(
			UserRelationShipStatus userRelationShipStatus) {
		this.userRelationShipStatus = userRelationShipStatus;
	}
	
	@Override
	public String toString() {
		return "UserData{userProfile=" + userProfile + ", showUserRelation="
				+ showUserRelation + ", userRelationShipStatus="
				+ userRelationShipStatus + "}";
	}
	
	
		
}
