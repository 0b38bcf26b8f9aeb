/*
 * Holds a device id, a DeviceType and a notification id, with plain accessors and a toString that
 * quotes the two strings. UserDeviceInfo extends this class, so changes to its fields carry into
 * that subclass.
 */
package com.alrevik.model;

import com.alrevik.enums.DeviceType;

import java.io.Serializable;

public class UserDeviceInfoDTO implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1l;
	private String deviceId;
	private DeviceType deviceType;
	private String notificationId;

	public String getDeviceId() {
		return deviceId;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public String getNotificationId() {
		return notificationId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	@Override
	public String toString() {
		return "UserDeviceInfoDTO{deviceId='" + deviceId + "', deviceType="
				+ deviceType + ", notificationId='" + notificationId + "'}";
	}

}
