/*
 * Navigation callbacks among group screens; only the profile picture editor is handed data, namely
 * the group's member list.
 */
package com.alrevik.listener.fragmentcommunicating;

import com.alrevik.model.UserGroupMember;

import java.util.List;

public interface UserGroupFragmentUpdateListener {
    void openCreateGroupFrag();

    void openUserAllGroupFrag();

    void openGroupDetailFrag();

    void openGroupProfilePicEditor(List<UserGroupMember> groupMembers);
}
