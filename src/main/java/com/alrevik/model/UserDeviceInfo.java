/*
 * Extends UserDeviceInfoDTO, and every override passes straight through to the parent, so it
 * stores and serializes the same three fields. Its toString returns the parent's text, which
 * begins with UserDeviceInfoDTO rather than this class's name.
 */
package com.alrevik.model;

import com.alrevik.enums.DeviceType;

public class UserDeviceInfo extends UserDeviceInfoDTO {

	@Override
	public String getDeviceId() {
		return super.getDeviceId();
	}

	@Override
	public DeviceType getDeviceType() {
		return super.getDeviceType();
	}

	@Override
	public String getNotificationId() {
		return super.getNotificationId();
	}

	@Override
	public void setDeviceId(String deviceId) {
		super.setDeviceId(deviceId);
	}

	@Override
	public void setDeviceType(DeviceType deviceType) {
		super.setDeviceType(deviceType);
	}

	@Override
	public void setNotificationId(String notificationId) {
		super.setNotificationId(notificationId);
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
