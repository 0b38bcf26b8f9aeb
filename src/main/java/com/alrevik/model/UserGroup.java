/*
 * Holds a group's id, name and background image URL; UserGroupInfo and UserGroupInfoLite extend it
 * to add member details.
 */
package com.alrevik.model;

import java.io.Serializable;

public class UserGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This is a Long wrapper, so a group without an assigned id holds null.
	 */
	private Long userGroupId;
	private String userGroupName;
	private String bgImgURL;
	public String getBgImgURL() {
		return bgImgURL;
	}
	public Long getUserGroupId() {
		return userGroupId;
	}
	public String getUserGroupName() {
		return userGroupName;
	}
	public void setBgImgURL(String bgImgURL) {
		this.bgImgURL = bgImgURL;
	}
	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}
	public void setUserGroupName(String userGroupName) {
		this.userGroupName = userGroupName;
	}
	/**
	 * Both subclasses override toString, so their printed text does not come from this method.
	 */
	@Override
	public String toString() {
		return "UserGroup{userGroupId=" + userGroupId + ", userGroupName='"
				+ userGroupName + "', bgImgURL='" + bgImgURL + "'}";
	}
	
	
	
}
