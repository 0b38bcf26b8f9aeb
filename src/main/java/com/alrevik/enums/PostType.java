package com.alrevik.enums;

/**
 * ORIGINAL : a post made by its poster
 * REBROADCAST : a request to rebroadcast an existing post
 */
public enum PostType {

	ORIGINAL,
	REBROADCAST;
}
