/*
 * A serializable request body that bundles the typed code, the contact number and the device data,
 * set one at a time and sent together.
 */
package com.alrevik.model;

import java.io.Serializable;

/**
 * The code a user typed, the number it was sent to and the device it came from.
 */
public class VerifyOtpRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String so that a code with leading zeros, such as 0123, is sent exactly as typed
	 * rather than as the number 123.
	 */
	private String otp;
	private ContactNumber contactNumber;
	private UserDeviceInfoDTO userDeviceInfoDTO;

	public ContactNumber getContactNumber() {
		return contactNumber;
	}

	public String getOtp() {
		return otp;
	}

	public UserDeviceInfoDTO getUserDeviceInfoDTO() {
		return userDeviceInfoDTO;
	}

	public void setContactNumber(ContactNumber contactNumber) {
		this.contactNumber = contactNumber;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public void setUserDeviceInfoDTO(UserDeviceInfoDTO userDeviceInfoDTO) {
		this.userDeviceInfoDTO = userDeviceInfoDTO;
	}

	@Override
	public String toString() {
		return "VerifyOtpRequest{" +
				"otp='" + otp + '\'' +
				", contactNumber=" + contactNumber +
				", userDeviceInfoDTO=" + userDeviceInfoDTO +
				'}';
	}
}
