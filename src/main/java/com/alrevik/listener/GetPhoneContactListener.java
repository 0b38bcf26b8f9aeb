/*
 * Success callback delivering a UserContactList together with an Android Context.
 */
package com.alrevik.listener;

import android.content.Context;

import com.alrevik.model.UserContactList;

public interface GetPhoneContactListener {
    void success(Context context, UserContactList userContactList);
}
