/*
 * A serializable holder for one remote media item: an id, a title, a description and a thumbnail
 * URL, each with its own getter and setter. Every field starts null, and toString lists all four.
 */
package com.alrevik.model;

import java.io.Serializable;

/**
 * A media item pulled from a seller's Instagram account, offered for product creation.
 */
public class RemoteMedia implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long rather than long, so an item with no id reads as null, not 0.
	 */
	private Long remoteMediaId;
	private String title;
	private String description;
	private String thumbnailURL;

	public String getDescription() {
		return description;
	}

	public Long getRemoteMediaId() {
		return remoteMediaId;
	}

	public String getThumbnailURL() {
		return thumbnailURL;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRemoteMediaId(Long remoteMediaId) {
		this.remoteMediaId = remoteMediaId;
	}

	public void setThumbnailURL(String thumbnailURL) {
		this.thumbnailURL = thumbnailURL;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "RemoteMedia{" +
				"remoteMediaId=" + remoteMediaId +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", thumbnailURL='" + thumbnailURL + '\'' +
				'}';
	}
}
