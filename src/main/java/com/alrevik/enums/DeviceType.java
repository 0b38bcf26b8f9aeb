/*
 * Enumerates two device types; toString returns only the constant name.
 */
package com.alrevik.enums;

public enum DeviceType {

	AD,
	IOS;
	
	public String toString() {
		return super.toString();
	}
}
