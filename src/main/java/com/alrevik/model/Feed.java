/*
 * Serializable feed entry tagged with a FeedType, with one slot for a Product and one for a
 * UserPost. Nothing here requires that only one slot is set or that the filled slot matches
 * feedType.
 */
package com.alrevik.model;

import com.alrevik.enums.FeedType;

import java.io.Serializable;

public class Feed implements Serializable {
	private static final long serialVersionUID = 1L;
	private FeedType feedType;
	private Product product;
	private UserPost userPost;

	public FeedType getFeedType() {
		return feedType;
	}

	public Product getProduct() {
		return product;
	}

	public UserPost getUserPost() {
		return userPost;
	}

	public void setFeedType(FeedType feedType) {
		this.feedType = feedType;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public void setUserPost(UserPost userPost) {
		this.userPost = userPost;
	}

	@Override
	public String toString() {
		return "Feed{" +
				"feedType=" + feedType +
				", product=" + product +
				", userPost=" + userPost +
				'}';
	}
}
