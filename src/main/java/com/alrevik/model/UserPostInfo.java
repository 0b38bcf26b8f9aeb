package com.alrevik.model;

import com.alrevik.enums.PostType;

import java.io.Serializable;

/**
 * Creates a post, or rebroadcasts one. For a new post userPostId is null and the answer
 * carries the new id; for a rebroadcast postType is REBROADCAST and userPostId names the post.
 * userGroupId is null for a public post. createUserGroup answers with the new group's id in
 * userGroupId.
 */
public class UserPostInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long userPostId;
	private Long userId;
	private String title;
	private String description;
	private PostType postType;
	private Media media;
	private Long userGroupId;
	private double latitude;
	private double longitude;
	private String city;

	public String getCity() {
		return city;
	}

	public String getDescription() {
		return description;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public Media getMedia() {
		return media;
	}

	public PostType getPostType() {
		return postType;
	}

	public String getTitle() {
		return title;
	}

	public Long getUserGroupId() {
		return userGroupId;
	}

	public Long getUserId() {
		return userId;
	}

	public Long getUserPostId() {
		return userPostId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMedia(Media media) {
		this.media = media;
	}

	public void setPostType(PostType postType) {
		this.postType = postType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserPostId(Long userPostId) {
		this.userPostId = userPostId;
	}

	@Override
	public String toString() {
		return "UserPostInfo{" +
				"userPostId=" + userPostId +
				", userId=" + userId +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", postType=" + postType +
				", media=" + media +
				", userGroupId=" + userGroupId +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", city='" + city + '\'' +
				'}';
	}
}
