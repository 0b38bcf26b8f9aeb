/*
 * Confirm and cancel callbacks for a dialog; neither carries any data.
 */
package com.alrevik.listener;

public interface OnDialogOtpConfirmationEvent {
    void onConfirmClick();

    void onCancelClick();
}
