/*
 * Three privacy choices, EVERYONE, CUSTOM and SELF, carrying no extra data.
 */
package com.alrevik.enums;

public enum Privacy {
	
	EVERYONE, 
	CUSTOM, 
	SELF;
}
