/*
 * Serializable holder for a post: its ID, title, description, PostType, Media, a list of Long IDs
 * in with, and a PostHeading. Each getter and setter passes the stored reference straight through,
 * and toString prints all seven fields.
 */
package com.alrevik.model;

import com.alrevik.enums.PostType;

import java.io.Serializable;
import java.util.List;

/**
 * Model class that holds the basic information of a user post
 */
public class BasicPost implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long userPostId;
	
	private String title;
	
	private String description;
	
	private PostType postType;
	
	private Media media;
	
	/**
	 * Holds only Long IDs, not full objects, and setWith keeps the caller's list, so later edits
	 * to that list show here.
	 */
	private List<Long> with;
	
	private PostHeading postHeading;

	public String getDescription() {
		return description;
	}

	public Media getMedia() {
		return media;
	}

	public PostHeading getPostHeading() {
		return postHeading;
	}

	public PostType getPostType() {
		return postType;
	}

	public String getTitle() {
		return title;
	}

	public Long getUserPostId() {
		return userPostId;
	}

	public List<Long> getWith() {
		return with;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMedia(Media media) {
		this.media = media;
	}

	public void setPostHeading(PostHeading postHeading) {
		this.postHeading = postHeading;
	}

	public void setPostType(PostType postType) {
		this.postType = postType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserPostId(Long userPostId) {
		this.userPostId = userPostId;
	}

	public void setWith(List<Long> with) {
		this.with = with;
	}

	@Override
	public String toString() {
		// Title and description are wrapped in single quotes, so an empty title shows as ''; a
		// null title prints as 'null'.
		return "BasicPost{" +
				"userPostId=" + userPostId +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", postType=" + postType +
				", media=" + media +
				", with=" + with +
				", postHeading=" + postHeading +
				'}';
	}
}
