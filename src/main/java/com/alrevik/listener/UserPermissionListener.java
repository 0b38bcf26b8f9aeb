/*
 * Argument-free confirm and cancel callbacks, the same shape as OnVerifyListener.
 */
package com.alrevik.listener;

public interface UserPermissionListener {

	void onConfirmClick();
	void onCancelClick();
}
