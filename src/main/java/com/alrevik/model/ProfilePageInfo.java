/*
 * Serializable pair of the posting user's id and a FeedType.
 */
package com.alrevik.model;

import com.alrevik.enums.FeedType;

import java.io.Serializable;

public class ProfilePageInfo implements Serializable {
	/**
	 * Both fields are package-private, so classes in com.alrevik.model can also set them directly.
	 */
	Long postedByUserId;
	FeedType feedType;

	public FeedType getFeedType() {
		return feedType;
	}

	public Long getPostedByUserId() {
		return postedByUserId;
	}

	public void setFeedType(FeedType feedType) {
		this.feedType = feedType;
	}

	public void setPostedByUserId(Long postedByUserId) {
		this.postedByUserId = postedByUserId;
	}

	@Override
	public String toString() {
		return "ProfilePageInfo{" +
				"postedByUserId=" + postedByUserId +
				", feedType=" + feedType +
				'}';
	}
}
