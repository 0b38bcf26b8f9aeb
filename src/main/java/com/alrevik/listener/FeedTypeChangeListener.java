package com.alrevik.listener;

import com.alrevik.enums.FeedType;

/**
 * Receives a FeedType, either the PRODUCT or the USER_POST feed.
 */
public interface FeedTypeChangeListener {
	
	/**
	 * Called when the feed to be displayed changes.
	 * @param feedType The feed that should be displayed at the moment
	 */
	void onChangeFeedType(FeedType feedType);

}
