/*
 * Lists the token kinds that RemoteMediaPullRequest can carry; it has a single constant.
 */
package com.alrevik.model;

public enum TokenType {
	INSTAGRAM;
}
