/*
 * Extends UserGroup with the list of the group's UserGroupMember objects, which is stored and
 * returned by reference.
 */
package com.alrevik.model;

import java.util.List;

public class UserGroupInfo extends UserGroup {

	private static final long serialVersionUID = 1L;
	private List<UserGroupMember> groupMemberList ;

	public List<UserGroupMember> getGroupMemberList() {
		return groupMemberList;
	}

	public void setGroupMemberList(List<UserGroupMember> groupMemberList) {
		this.groupMemberList = groupMemberList;
	}

	@Override
	public String toString() {
		return "UserGroupInfo{groupMemberList=" + groupMemberList + "}";
	}
	
	
}
