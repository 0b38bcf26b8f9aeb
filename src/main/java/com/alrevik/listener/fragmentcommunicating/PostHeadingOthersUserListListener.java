/*
 * Delivers a title together with a list of PostHeading.User entries.
 */
package com.alrevik.listener.fragmentcommunicating;

import com.alrevik.model.PostHeading;

import java.util.List;

public interface PostHeadingOthersUserListListener {

    void userList(String title, List<PostHeading.User> userList);

}
