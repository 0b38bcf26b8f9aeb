package com.alrevik.di.error.enums;

/**
 * Represents the Error returned by the API.
 *
 */
public enum ErrorCodeType {

	INVALID_OTP, INVALID_CONTACT_NUMBER_DTO, SHOP_NAME_ALREADY_EXISTS, FILE_CONTENT_ARE_NOT_SUPPORTED;

	/**
	 * Gives {@link ErrorCodeType}
	 *
	 * @param value
	 *
	 * @return the message type by value.
	 */
	public static ErrorCodeType getMessageTypeByValue(String value) {
		for (ErrorCodeType errorCodeType : ErrorCodeType.values()) {
			if (value.equals(errorCodeType.name())) {
				return errorCodeType;
			}
		}
		throw new IllegalArgumentException("Invalid value passed.");
	}
}
