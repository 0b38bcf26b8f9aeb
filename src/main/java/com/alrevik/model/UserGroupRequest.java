/*
 * A serializable request body holding a group's id, name, picture URL and member numbers. Each
 * value is set one at a time before sending and is read back unchanged.
 */
package com.alrevik.model;

import java.io.Serializable;
import java.util.List;

/**
 * Creates or edits a group: its id (null on create), name, background image URL and the
 * contact numbers of its members.
 */
public class UserGroupRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long userGroupId;
	private String userGroupName;
	private String bgImgURL;
	/**
	 * The list is stored as given, not copied, so later changes to the caller's list show up here
	 * too.
	 */
	private List<ContactNumber> contactNumberList;

	public String getBgImgURL() {
		return bgImgURL;
	}

	public List<ContactNumber> getContactNumberList() {
		return contactNumberList;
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

	public void setContactNumberList(List<ContactNumber> contactNumberList) {
		this.contactNumberList = contactNumberList;
	}

	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}

	public void setUserGroupName(String userGroupName) {
		this.userGroupName = userGroupName;
	}

	@Override
	public String toString() {
		// contactNumberList prints through each ContactNumber's toString, and a missing id prints
		// as userGroupId=null.
		return "UserGroupRequest{" +
				"userGroupId=" + userGroupId +
				", userGroupName='" + userGroupName + '\'' +
				", bgImgURL='" + bgImgURL + '\'' +
				", contactNumberList=" + contactNumberList +
				'}';
	}
}
