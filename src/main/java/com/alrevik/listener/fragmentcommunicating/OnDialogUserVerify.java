/*
 * Confirm passes the UserPost concerned, while cancel carries nothing at all.
 */
package com.alrevik.listener.fragmentcommunicating;

import com.alrevik.model.UserPost;

public interface OnDialogUserVerify {

	public void onConfirmClick(UserPost userPost);
	public void onCancelClick();

}
