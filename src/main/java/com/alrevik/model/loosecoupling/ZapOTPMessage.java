package com.alrevik.model.loosecoupling;


/**
 * Event carrying the code read from an incoming OTP text message.
 */
public class ZapOTPMessage {
	private String otpNumber;

	public String getOtpNumber() {
		return otpNumber;
	}

	public void setOtpNumber(String otpNumber) {
		this.otpNumber = otpNumber;
	}

	@Override
	public String toString() {
		return "ZapOTPMessage{" +
				"otpNumber='" + otpNumber + '\'' +
				'}';
	}
}
