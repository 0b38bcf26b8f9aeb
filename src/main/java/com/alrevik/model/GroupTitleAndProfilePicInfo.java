/*
 * Plain holder for a group's title and background image URL. It does not implement Serializable.
 */
package com.alrevik.model;

public class GroupTitleAndProfilePicInfo {
	/**
	 * Both fields are public, so they can be changed directly as well as through the setters.
	 */
	public String bgImageUrl;
	public String title;

	public String getBgImageUrl() {
		return bgImageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setBgImageUrl(String bgImageUrl) {
		this.bgImageUrl = bgImageUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "GroupTitleAndProfilePicInfo{" +
				"bgImageUrl='" + bgImageUrl + '\'' +
				", title='" + title + '\'' +
				'}';
	}
}
