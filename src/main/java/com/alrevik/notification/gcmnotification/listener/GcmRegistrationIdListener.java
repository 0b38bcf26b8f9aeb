/*
 * Callback contract that reports either an obtained registration id or a failure.
 */
package com.alrevik.notification.gcmnotification.listener;

public interface GcmRegistrationIdListener {

    public void success(String registrationId);

    public void failure();
}
