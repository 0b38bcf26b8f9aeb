/*
 * Names two synced status kinds; toString returns the plain constant name.
 */
package com.alrevik.enums;

public enum SyncedStatusType {

	SOCIAL_MEDIA,
	PRODUCT;
	
	public String toString(){
		return super.toString();
	}
}
