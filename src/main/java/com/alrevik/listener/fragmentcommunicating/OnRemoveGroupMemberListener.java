package com.alrevik.listener.fragmentcommunicating;

/**
 * memberId is a primitive int, so it is never null.
 */
public interface OnRemoveGroupMemberListener {

	/**
	 * Called after a member of the group has been removed
	 */
    void onRemoveMemberSuccess(int memberId);
}
