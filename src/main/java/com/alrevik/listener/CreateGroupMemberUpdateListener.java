/*
 * Callback pair taking the CreateGroupContact to add or remove as a member.
 */
package com.alrevik.listener;

import com.alrevik.model.CreateGroupContact;

public interface CreateGroupMemberUpdateListener {
    void addMember(CreateGroupContact createGroupContact);

    void removeMember(CreateGroupContact createGroupContact);
}
