/*
 * Single success callback delivering a UserGroupInfo; it has no failure method.
 */
package com.alrevik.listener;

import com.alrevik.model.UserGroupInfo;

public interface EditGroupResponseListener {

    void success(UserGroupInfo viewModel);

}
