package com.alrevik.enums;

/**
 * Passed to FeedTypeChangeListener.onChangeFeedType to choose which feed is shown.
 */
public enum FeedType {
	
	/*
	 * Defines the type of content that will be displayed in the current feed
	 * PRODUCT : feed for selling products
	 * USER_POST : feed of users' posts
	 */
	PRODUCT,
	USER_POST;
}
