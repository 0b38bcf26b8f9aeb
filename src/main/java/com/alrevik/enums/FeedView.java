package com.alrevik.enums;

/**
 * Defines the feed type that is currently active:
 * HOME : Refer to Home feed 
 * TRENDING : Refer to Trending feed
 */
public enum FeedView {
	
	/**
	 * Reordering the constants changes the ordinal() values of HOME and TRENDING.
	 */
	HOME,
	TRENDING;
}
