package com.alrevik.task.dtoobjectcreation;

import com.alrevik.model.ContactNumber;
import com.alrevik.model.UserGroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the member number list that a group edit sends.
 */
public class CreateContactNumberList {
    public static CreateContactNumberList createContactNumberList;

    /**
     * Synchronized lazy singleton.
     */
    public static synchronized CreateContactNumberList getInstance() {
        if (createContactNumberList == null) {
            createContactNumberList = new CreateContactNumberList();
        }
        return createContactNumberList;
    }

    /**
     * The contact number of each member, in member order.
     */
    public List<ContactNumber> createContactNumber(List<UserGroupMember> userGroupMemberList) {
        List<ContactNumber> contactNumberList = new ArrayList<>();
        for (UserGroupMember userGroupMember : userGroupMemberList) {
            contactNumberList.add(userGroupMember.getContactNumber());
        }
        return contactNumberList;
    }
}
