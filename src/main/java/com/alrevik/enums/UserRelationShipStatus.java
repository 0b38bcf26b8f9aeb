package com.alrevik.enums;

/**
 * Whether the viewer follows a user:
 * FOLLOW : the viewer follows the user
 * UN_FOLLOW : the viewer does not follow the user
 */
public enum UserRelationShipStatus {

	FOLLOW,
	UN_FOLLOW;
}
