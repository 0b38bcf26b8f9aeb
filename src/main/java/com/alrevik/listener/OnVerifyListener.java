/*
 * Argument-free confirm and cancel callbacks, the same shape as OnDialogOtpConfirmationEvent.
 */
package com.alrevik.listener;

public interface OnVerifyListener {

	void onConfirmClick();
	void onCancelClick();
}
